package app.ui.extensions

import android.view.View
import android.view.ViewGroup
import k4.D_2
import k4.F_2
import k4.P_2
import k4.k_2

fun ViewGroup.beginAutoTransition(targets: Array<View>, onEnd: (() -> Unit)? = null): F_2 {
    return applyTransition(k_2(), this, targets, onEnd)
}

fun ViewGroup.beginFadeTransition(targets: Array<View>, onEnd: (() -> Unit)?): F_2 {
    return applyTransition(D_2(), this, targets, onEnd)
}

/**
 * Every target goes to g before P_2.a runs on the view group. The same instance is returned to the
 * caller.
 */
private fun applyTransition(transition: F_2, viewGroup: ViewGroup, targets: Array<View>, onEnd: (() -> Unit)?): F_2 {
    targets.forEach {
        transition.g(it)
    }

    if (onEnd != null) {
        // Only d forwards to onEnd; the other callbacks do nothing.
        transition.c(object : F_2.i_2 {
            override fun a(transition: F_2) {}

            override fun d(transition: F_2) = onEnd()

            override fun f(transition: F_2) {}

            override fun j(transition: F_2) {}

            override fun m(transition: F_2) {}
        })
    }

    P_2.a(viewGroup, transition)

    return transition
}
