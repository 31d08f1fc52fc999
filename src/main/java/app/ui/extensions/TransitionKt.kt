package app.ui.extensions

import android.view.View
import android.view.ViewGroup
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager

fun ViewGroup.beginAutoTransition(targets: Array<View>, onEnd: (() -> Unit)? = null): Transition {
    return applyTransition(AutoTransition(), this, targets, onEnd)
}

fun ViewGroup.beginFadeTransition(targets: Array<View>, onEnd: (() -> Unit)?): Transition {
    return applyTransition(Fade(), this, targets, onEnd)
}

/**
 * Every target is added before the delayed transition begins on the view group. The same instance
 * is returned to the caller.
 */
private fun applyTransition(transition: Transition, viewGroup: ViewGroup, targets: Array<View>, onEnd: (() -> Unit)?): Transition {
    targets.forEach {
        transition.addTarget(it)
    }

    if (onEnd != null) {
        // Only the end forwards to onEnd; the other callbacks do nothing.
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}

            override fun onTransitionEnd(transition: Transition) = onEnd()

            override fun onTransitionCancel(transition: Transition) {}

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}
        })
    }

    TransitionManager.beginDelayedTransition(viewGroup, transition)

    return transition
}
