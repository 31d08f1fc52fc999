/*
 * Lets a Compose screen ask for location or another feature permission and react through three
 * optional callbacks: success, failure or disabled. A location request first has to pass
 * apiAvailabilityService.checkStoreAvailability. Both paths then observe the permission
 * requester's state, tied to the view lifecycle. The location callbacks are also saved, so that a
 * result arriving with request code 2347 either reruns the check on RESULT_OK or calls the saved
 * failure callback for any other result code.
 */
package nl.dralara.base

import android.app.Activity
import android.content.Intent
import app.android.util.takeFirstN
import app.platform.LocationFeature
import app.platform.PermissionRequester
import app.platform.Status
import javax.inject.Inject

abstract class PermissionFragment : ComposeFragment() {
    @Inject
    lateinit var settingsPermissionsService: PermissionRequester

    /**
     * Written by every checkLocationSettingsAndPermissions call and read only in onActivityResult,
     * so a newer location check replaces the callbacks of an earlier one.
     */
    private var successCallback: (() -> Unit)? = null
    private var failureCallback: (() -> Unit)? = null
    private var disabledCallback: (() -> Unit)? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Check if result comes from the correct activity
        if (requestCode == 2347) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Reruns the check with the saved callbacks but the default showDialogOnFail
                    // of true. It does this only while a view exists, because observing uses
                    // viewLifecycleOwner, which throws when there is no view.
                    if (view != null) checkLocationSettingsAndPermissions(successCallback, failureCallback, disabledCallback)
                }
                else -> {
                    /** User didn't enable location  */
                    failureCallback?.invoke()
                }
            }
        }
    }

    protected fun checkLocationSettingsAndPermissions(
            onSuccess: (() -> Unit)? = null,
            onFailure: (() -> Unit)? = null,
            onDisabled: (() -> Unit)? = null,
            showDialogOnFail: Boolean = true,
    ) {
        // Save callbacks for when the settings result comes back
        successCallback = onSuccess
        failureCallback = onFailure
        disabledCallback = onDisabled

        // Check service availability
        if (apiAvailabilityService.checkStoreAvailability(requireActivity())) {
            observePermissionResult(
                LocationFeature.Location,
                onSuccess,
                onFailure,
                onDisabled,
                showDialogOnFail,
            )
        }
    }

    protected fun checkSettingsAndPermissions(
        permissionType: LocationFeature,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
        onDisabled: (() -> Unit)? = null,
        showDialogOnFail: Boolean = true,
    ) {
        when (permissionType) {
            LocationFeature.Location -> {
                checkLocationSettingsAndPermissions(
                    onSuccess,
                    onFailure,
                    onDisabled,
                    showDialogOnFail,
                )
            }
            else -> {
                observePermissionResult(
                    permissionType,
                    onSuccess,
                    onFailure,
                    onDisabled,
                    showDialogOnFail,
                )
            }
        }
    }

    private fun observePermissionResult(
        permissionType: LocationFeature,
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?,
        onDisabled: (() -> Unit)?,
        showDialogOnFail: Boolean,
    ) {
        val permissionState =
            settingsPermissionsService.permissionState(
                this,
                permissionType,
                onDisabled != null,
                showDialogOnFail,
            )
        permissionState
            .takeFirstN(1)
            .observe(viewLifecycleOwner) { status: Status? ->
                when (status) {
                    is Status.Success -> onSuccess?.invoke()
                    is Status.Failure -> onFailure?.invoke()

                    is Status.Disabled -> onDisabled?.invoke()

                    null -> {
                    }
                }
            }
    }
}
