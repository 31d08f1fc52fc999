/*
 * Decides and drives runtime permission access for a LocationFeature, and reports the outcome as
 * LiveData<Status>. permissionState picks one of three LiveData: Disabled when a required device
 * service is off, Success when every permission is already granted, or a pending state that starts
 * a request at once. The pending path runs requestPermission, then ensurePermission, then
 * requestPermissions, which suspends on a Dexter check until PermissionsListener resumes it with
 * true or false. A false result or a missing fragment throws PermissionException, which the
 * pending state posts as Status.Failure. For Location, a granted request is followed by a location
 * settings check.
 */
package app.platform

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.android.util.isBluetoothEnabled
import app.android.util.isGpsEnabled
import app.android.util.openPermissionSettings
import app.android.util.showDialog
import logging.Logger
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import nl.dralara.services.library.current_location.CurrentLocationProvider
import nl.dralara.services.library.current_location.CurrentLocationResolutionException
import nl.dralara.R
import nl.dralara.services.PermissionException

class PermissionRequester(
    private val context: Context,
    private val locationProvider: CurrentLocationProvider
) {
  /**
   * The order of checks matters. With requireService true, a switched-off GPS gives Disabled even
   * when the permission is granted. With requireService false, the service is never checked.
   */
  fun permissionState(
      fragment: Fragment? = null,
      permissionType: LocationFeature,
      requireService: Boolean = false,
      showRationale: Boolean = true,
  ): LiveData<Status> {
    return when {
      requireService && !isPermissionServiceEnabled(permissionType) -> UnavailableState()
      isGranted(permissionType) -> GrantedState()
      else -> PendingRequestState(fragment, permissionType, showRationale)
    }
  }

  /** Checks if all permissions of the given type are granted. */
  fun isGranted(permissionType: LocationFeature): Boolean {
    // Below Android 12 (API 31), the Bluetooth type counts as granted without checking its
    // permissions. On later versions every listed permission must be granted, and an empty list
    // counts as granted.
    if (permissionType == LocationFeature.BluetoothForRentalLock &&
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
        return true
    return permissionType.permissions.all {
      ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
  }

  /**
   * Only Location and BluetoothForRentalLock map to a device service, and any other type is
   * treated as enabled.
   */
  private fun isPermissionServiceEnabled(permissionType: LocationFeature): Boolean {
    return when (permissionType) {
      LocationFeature.Location -> context.isGpsEnabled()
      LocationFeature.BluetoothForRentalLock -> context.isBluetoothEnabled()
      else -> true
    }
  }

  private inner class PendingRequestState(
      fragment: Fragment?,
      permissionType: LocationFeature,
      showRationale: Boolean
  ) : LiveData<Status>(), CoroutineScope {

    /**
     * The context holds no dispatcher, so launch runs on Dispatchers.Default. That is why results
     * go out with postValue rather than by setting value.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob()

    init {
      // The request starts when the LiveData is created, not when it gains an observer. Any
      // failure, including a missing fragment, becomes Status.Failure.
      launch {
        try {
          requestPermission(fragment, permissionType, showRationale)
          postValue(Status.Success)
        } catch (t: Throwable) {
          postValue(Status.Failure(t))
        }
      }
    }
  }

  /**
   * Sets its value in the constructor, so it must be built on the main thread, as LiveData
   * requires for setting value. Observers receive Success at once.
   */
  private class GrantedState : LiveData<Status>() {

    init {
      value = Status.Success
    }
  }

  /**
   * Follows the same main-thread rule as GrantedState, and observers receive Status.Disabled at
   * once.
   */
  private class UnavailableState : LiveData<Status>() {
    init {
      value = Status.Disabled
    }
  }

  private suspend fun requestPermission(
      fragment: Fragment?,
      requestedPermissionSet: LocationFeature,
      showRationale: Boolean,
  ) {
    // Without a fragment there is no activity to ask from, so the request fails without prompting.
    if (fragment == null) {
      throw PermissionException(requestedPermissionSet)
    }
    ensurePermission(fragment.requireActivity(), requestedPermissionSet, showRationale)

    // For Location, the location settings check can raise a resolution prompt. Its result goes to the
    // fragment, and this method returns without waiting for it.
    when (requestedPermissionSet) {
      LocationFeature.Location -> {
        try {
          locationProvider.ensureLocationSettings(fragment.requireActivity())
        } catch (e: CurrentLocationResolutionException) {
          fragment.startIntentSenderForResult(e.intentSender, 2347, null, 0, 0, 0, null)
        }
      }
      else -> { // nothing to do here
      }
    }
  }

  private suspend fun ensurePermission(
      activity: Activity,
      requestedPermissionSet: LocationFeature,
      showRationale: Boolean
  ) {
    // Only a permanent denial can open the settings dialog, and only when showRationale is true. A
    // plain denial just logs and returns false.
    val isPermissionGranted =
        requestPermissions(
            activity,
            requestedPermissionSet.permissions.toList(),
            onRationale = null,
            onPermanentlyDenied = {
              if (showRationale) activity.showDialog { configureRationaleDialog(requestedPermissionSet, activity) }
            }
        )
    // A denial ends the flow here, and PendingRequestState turns it into Status.Failure.
    if (!isPermissionGranted) throw PermissionException(requestedPermissionSet)
  }

  /**
   * Bridges Dexter's callback into a suspend call. The coroutine stays suspended until
   * PermissionsListener resumes the continuation, which it does once per report.
   */
  private suspend fun requestPermissions(
      activity: Activity,
      permissions: List<String>,
      onRationale: ((PermissionRequest, PermissionToken) -> Unit)?,
      onPermanentlyDenied: ((PermissionRequest) -> Unit)?
  ): Boolean =
      suspendCoroutine { cont ->
        Dexter.withContext(activity)
            .withPermissions(permissions)
            .withListener(PermissionsListener(cont, onPermanentlyDenied, onRationale))
            .check()
      }

  private fun AlertDialog.Builder.configureRationaleDialog(
      requestedPermissionSet: LocationFeature,
      activity: Activity
  ) {
    setTitle(requestedPermissionSet.titleRes)
    setMessage(requestedPermissionSet.descriptionRes)
    // The positive button opens the app's permission settings for this type before closing the
    // dialog.
    setPositiveButton(R.string.settings) { dialog, _ ->
      run {
        activity.openPermissionSettings(requestedPermissionSet)
        dialog.dismiss()
      }
    }
    setNegativeButton(2132017192) { dialog, _ ->
      run {
        dialog.dismiss()
      }
    }
  }

  internal class PermissionsListener(
      private val cont: Continuation<Boolean>,
      private val onPermanentlyDenied: ((PermissionRequest) -> Unit)?,
      private val onRationale: ((PermissionRequest, PermissionToken) -> Unit)?
  ) : MultiplePermissionsListener {
    /* Proxies result back to coroutine */
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
      // The checks run in this order. A report with one permanently denied and one plainly denied
      // permission takes the permanent branch, and it logs only the first permanently denied one.
      when {
        report.areAllPermissionsGranted() -> cont.resume(true)
        report.isAnyPermissionPermanentlyDenied() -> run {
          val permission = report.deniedPermissionResponses.first { it.isPermanentlyDenied }
          Logger.warn { "PermissionPermanentlyDenied: ${permission.permissionName}" }
          onPermanentlyDenied?.invoke(permission.requestedPermission)
          cont.resume(false)
        }
        else -> run {
          val permissionResponse = report.deniedPermissionResponses.first()
          Logger.warn { "PermissionDenied: ${permissionResponse.permissionName}" }

          cont.resume(false)
        }
      }
    }

    /* Triggers the provided callback manually or runs default behaviour if `onRationale` is null */
    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>,
        token: PermissionToken
    ) {
      // ensurePermission passes null for onRationale, so on that path each permission continues
      // the request without any rationale being shown.
      for (permission in permissions) {
        Logger.warn { "onPermissionRationaleShouldBeShown: ${permission.name}" }
        if (onRationale != null) onRationale.invoke(permission, token)
        else token.continuePermissionRequest()
      }
    }
  }
}
