/*
 * Fragment extensions for inflating the shared transition, hiding the keyboard, clearing adapters
 * when the fragment's view is torn down, and starting an activity with a result callback. Several
 * of them pass the hosting activity to ActivityHelper, and those throw if the fragment is not
 * attached.
 */
package nl.dralara.commons.utils.extensions

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.viewpager2.widget.ViewPager2
import helper.ActivityHelper
import lifecycle.ViewLifecycleObserver
import nl.dralara.commons.R

fun Fragment.findSharedTransition(): Transition? {
    // Returns null rather than throwing when the fragment has no context.
    return context?.let { TransitionInflater.from(it).inflateTransition(R.transition.shared_transition) }
}

fun Fragment.hideKeyboard() {
    ActivityHelper.hideKeyboard(requireActivity())
}

fun Fragment.hideKeyboardOnStop() {
    // Uses viewLifecycleOwner, so this must be called while the view exists (for example from
    // onViewCreated), otherwise it throws.
    viewLifecycleOwner.lifecycle.a(object : ViewLifecycleObserver {
        override fun onStop() {
            // The activity is looked up when onStop fires, not when the observer is created.
            ActivityHelper.hideKeyboardOnStop(requireActivity())
        }
    })
}

fun Fragment.clearAdapterOnDestroyView(recyclerView: RecyclerView) {
    // Detaches the adapter from a RecyclerView that is being discarded with the fragment's view.
    runOnDestroyView { recyclerView.adapter = null }
}

fun Fragment.clearViewPagerAdapterOnDestroyView(viewPager2: ViewPager2) {
    runOnDestroyView { viewPager2.adapter = null }
}

fun Fragment.runOnDestroyView(block: Fragment.() -> Unit) {
    viewLifecycleOwner.lifecycle.a(object : ViewLifecycleObserver {
        // The view lifecycle's destroy event comes during the fragment's onDestroyView, so the
        // block runs then and not when the fragment itself is destroyed.
        override fun onDestroy() = block()
    })
}

fun Fragment.startActivityForResult(
    intent: Intent,
    requestCode: Int,
    onSuccess: () -> Unit = {}
): Boolean {
    // The Boolean comes straight from ActivityHelper; onSuccess defaults to doing nothing.
    return ActivityHelper.startActivityForResultWithCallback(requireActivity(), intent, requestCode, onSuccess)
}
