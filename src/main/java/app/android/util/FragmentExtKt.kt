/*
 * Fragment helpers that forward to the hosting activity or the parent fragment manager, covering
 * results, settings screens, map intents and back handling. Most go through requireActivity, which
 * throws when the fragment is not attached. Results are keyed by requestKey.name on
 * parentFragmentManager, so a sender and a listener only meet when they share that parent manager.
 * The result listener and the stop observer bind to viewLifecycleOwner, which throws before the
 * view is created or after it is destroyed.
 */
package app.android.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.platform.LocationFeature
import app.platform.ResourceService
import androidx.transition.TransitionInflater
import logging.Logger
import nl.dralara.services.OpenStreetMapService
import nl.dralara.domain.FragmentResult.RequestKey
import nl.dralara.domain.NavigationParams

fun Fragment.setFragmentResult(
    requestKey: RequestKey,
    bundle: Bundle,
) {
    parentFragmentManager.setFragmentResult(requestKey.name, bundle)
}

fun Fragment.setFragmentResultListener(
    requestKey: RequestKey,
    listener: FragmentResultListener,
) {
    // Tying the listener to viewLifecycleOwner removes it when the view is destroyed, so it must
    // be registered again for each new view.
    parentFragmentManager.setFragmentResultListener(requestKey.name, viewLifecycleOwner, listener)
}

fun Fragment.closeActivity() = requireActivity().hideKeyboard()

fun Fragment.closeOnStop() {
    // Each time the view lifecycle reaches onStop, closeActivity runs, which calls hideKeyboard on
    // the activity.
    viewLifecycleOwner.lifecycle.addObserver(
        object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                closeActivity()
            }
        },
    )
}

@Suppress("DEPRECATION")
fun Fragment.startIntentForResult(
    intent: Intent,
    messageResId: Int,
    onSuccess: () -> Unit = {},
) = requireActivity().startActivityOrWarn(intent, messageResId, onSuccess)

fun Fragment.launchAction(action: String) {
    requireActivity().launchAction(action)
}

fun Fragment.getThemeColor(resourceId: Int) = requireActivity().resolveThemeAttribute(resourceId)

fun Fragment.requestPermission(permissionType: LocationFeature) = requireActivity().openPermissionSettings(permissionType)

fun Fragment.openAppSettings() = requireActivity().openAppSettings()

/**
 * Opens the system's location settings, where the user switches location on.
 */
fun Fragment.openLocationSettings() {
    try {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    } catch (e: ActivityNotFoundException) {
        Logger.warn(e) { "No location settings" }
    }
}

fun Fragment.openInMaps(
    navigationParams: NavigationParams,
    resourceService: ResourceService,
    openStreetMapService: OpenStreetMapService,
) {
    val messageResId =
        if (openStreetMapService.isEnabled()) {
            2132018667
        } else {
            2132018665
        }
    startIntentForResult(navigationParams.getMapIntent(resourceService, openStreetMapService.isEnabled()), messageResId)
}

fun Fragment.addOnBackPressedCallback(
    isEnabled: Boolean,
    onBackPressed: () -> Unit,
) = activity.addOnBackPressedCallback(isEnabled, this, onBackPressed)

fun Fragment.dismissKeyboard() = activity?.dispatchBackPress()

/**
 * Null when the fragment has no context, such as after it is detached.
 */
fun Fragment.getBuilder() = context?.let { TransitionInflater.from(it).inflateTransition(2132213760) }

fun Fragment.enterFullscreen() = requireActivity().enterFullscreen()
