/*
 * Adds shortcuts to Fragment, and most of them pass the call to the host activity's helper of the
 * same name. Those that use requireActivity throw IllegalStateException when the fragment is
 * detached, while getActivityOrNull and addBackPressedCallback read the nullable activity. The
 * observer helpers hang work on viewLifecycleOwner, so they must run after the view is created,
 * and that work is tied to the view rather than the fragment. Fragment results travel through
 * parentFragmentManager, keyed by the RequestKey's name.
 */
package nl.dralara.utils.extensions

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import c7.h0_2

import activities.addBackPressedCallback
import activities.closeKeyboard
import activities.hideKeyboard
import activities.openAppSettings
import activities.requestPermission
import activities.resolveThemeAttribute
import activities.sendIntentAction
import activities.showRationale
import activities.startIntentForResult

import nl.dralara.R
import nl.dralara.domain.FragmentResult

import permissions.PermissionType

/**
 * Passes the fragment itself as the owner of the callback.
 */
fun Fragment.addBackPressedCallback(enabled: Boolean, onBackPressed: () -> Unit) =
    activity.addBackPressedCallback(this, enabled, onBackPressed)

fun Fragment.resolveThemeAttribute(attrRes: Int) = requireActivity().resolveThemeAttribute(attrRes)

/**
 * Gives null when the fragment has no context.
 */
fun Fragment.getSharedTransition() = context?.let { h0_2.c(it).e(R.transition.shared_transition) }

// Returns null when the fragment is not attached to an activity.
fun Fragment.getActivityOrNull() = activity

fun Fragment.hideKeyboard() = requireActivity().hideKeyboard()

/**
 * Hides the keyboard each time the view stops, for example when leaving the screen.
 */
fun Fragment.addStopHideKeyboardObserver() {
    val observer = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            hideKeyboard()
        }
    }
    viewLifecycleOwner.lifecycle.a(observer)
}

fun Fragment.clearAdapterOnDestroyView(recyclerView: RecyclerView) =
    runOnDestroyView { recyclerView.adapter = null }

fun Fragment.clearViewPagerAdapterOnDestroyView(viewPager2: ViewPager2) =
    runOnDestroyView { viewPager2.adapter = null }

/**
 * The view lifecycle reaches onDestroy at the fragment's onDestroyView, so block runs then, while
 * the fragment itself may live on.
 */
fun Fragment.runOnDestroyView(block: Fragment.() -> Unit) {
    val observer = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            block(this@runOnDestroyView)
        }
    }
    viewLifecycleOwner.lifecycle.a(observer)
}

fun Fragment.requestPermission(permissionType: PermissionType) =
    requireActivity().requestPermission(permissionType)

fun Fragment.openAppSettings() = requireActivity().openAppSettings()

fun Fragment.showRationale() = requireActivity().showRationale()

fun Fragment.sendIntentAction(action: String) = requireActivity().sendIntentAction(action)

/**
 * The key's name is the string sent, so sender and listener must use the same RequestKey.
 */
fun Fragment.setFragmentResult(requestKey: FragmentResult.RequestKey, bundle: Bundle) =
    parentFragmentManager.setFragmentResult(requestKey.name, bundle)

/**
 * Bound to viewLifecycleOwner, so the listener is dropped when the view is destroyed.
 */
fun Fragment.setFragmentResultListener(requestKey: FragmentResult.RequestKey, listener: FragmentResultListener) =
    parentFragmentManager.setFragmentResultListener(requestKey.name, viewLifecycleOwner, listener)

/**
 * onSuccess defaults to EmptyAction, so callers may omit it.
 */
fun Fragment.startIntentForResult(intent: Intent, requestCode: Int, onSuccess: () -> Unit = EmptyAction) =
    requireActivity().startIntentForResult(intent, requestCode, onSuccess)
