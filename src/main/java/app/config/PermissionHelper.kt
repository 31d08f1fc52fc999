/*
 * Checks and requests Android runtime permissions for a LocationFeature from Compose.
 * requestPermission remembers the permission state, a rationale-dialog flag and a can-ask-again
 * flag across recompositions, optionally fires the system request at once, and returns a
 * PermissionHandler whose callback later decides, through launchPermissionRequest, whether to run
 * the granted action, ask the system again or show the rationale dialog. isGranted is a plain
 * check over all of a feature's permissions, while requestPermission tracks only the first one.
 */
package app.config

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import app.platform.LocationFeature
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.components.nativecomposable.showReAskPermissionDialog

class PermissionHelper {
    /**
     * Helpers that read and write the MutableState flags created in requestPermission; writing a
     * flag makes the composables that read it recompose.
     */
    companion object {
        private fun isRationaleVisible(visible: MutableState<Boolean>): Boolean = visible.value

        private fun updateRationaleVisible(visible: MutableState<Boolean>, value: Boolean) {
            visible.value = value
        }

        private fun dismissRationale(visible: MutableState<Boolean>) =
            updateRationaleVisible(visible, false)

        private fun readCanAskAgain(canAskAgain: MutableState<Boolean>): Boolean = canAskAgain.value

        private fun updateCanAskAgain(canAskAgain: MutableState<Boolean>, value: Boolean) {
            canAskAgain.value = value
        }

        fun setRationaleVisible(visible: MutableState<Boolean>, value: Boolean) =
            updateRationaleVisible(visible, value)

        fun getCanAskAgain(canAskAgain: MutableState<Boolean>): Boolean =
            readCanAskAgain(canAskAgain)

        fun setCanAskAgain(canAskAgain: MutableState<Boolean>, value: Boolean) =
            updateCanAskAgain(canAskAgain, value)

        /**
         * Branches are tried in order and the first match wins. Below API 33 a PostNotifications
         * request always shows the rationale dialog, even when granted; otherwise a granted
         * permission runs onPermissionGranted; otherwise the system is asked or the dialog is
         * shown.
         */
        @OptIn(ExperimentalPermissionsApi::class)
        private fun launchPermissionRequest(
            permissionType: LocationFeature,
            permissionGranted: Boolean,
            requestImmediately: Boolean,
            permissionState: PermissionState,
            rationaleDialogState: MutableState<Boolean>,
            canAskAgain: MutableState<Boolean>,
            coroutineScope: CoroutineScope,
            onPermissionGranted: suspend () -> Unit
        ) {
            coroutineScope.launch {
                when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && permissionType == LocationFeature.PostNotifications -> {
                        setRationaleVisible(rationaleDialogState, true)
                    }

                    permissionGranted -> {
                        onPermissionGranted.invoke()
                    }

                    // canAskAgain is cleared before the request, so this branch runs at most once
                    // per remembered state; with requestImmediately true it is skipped, since the
                    // LaunchedEffect already asked.
                    getCanAskAgain(canAskAgain) && !requestImmediately -> {
                        setCanAskAgain(canAskAgain, false)
                        permissionState.launchPermissionRequest()
                    }

                    // After a denial the system may report that a rationale should be shown, and
                    // then asking again is allowed; when it reports false, the code falls back to
                    // the in-app dialog.
                    permissionState.status.shouldShowRationale -> {
                        permissionState.launchPermissionRequest()
                    }

                    else -> {
                        setRationaleVisible(rationaleDialogState, true)
                    }
                }
            }
        }
    }

    /**
     * Returns true for BluetoothForRentalLock below API 31 without checking anything. Otherwise it
     * is true only when every permission of the feature is granted, and also true for a feature
     * with no permissions, since all on an empty list is true.
     */
    fun isGranted(context: Context, permissionType: LocationFeature): Boolean {
        val isPreApi31BluetoothRequest =
            permissionType == LocationFeature.BluetoothForRentalLock &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.S
        if (isPreApi31BluetoothRequest) return true

        return permissionType.permissions.all { permission ->
            ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun requestPermission(
        permissionType: LocationFeature,
        requestImmediately: Boolean = true,
    ): PermissionHandler {
        // Tracks only the first permission of the feature; first throws if the list is empty.
        val permissionState = rememberPermissionState(permissionType.permissions.first())
        val permissionGranted = permissionState.status.isGranted

        // Keyed on the granted state, so the effect runs on first composition and again whenever
        // that state changes.
        LaunchedEffect(permissionGranted) {
            if (requestImmediately) permissionState.launchPermissionRequest()
        }

        // remember keeps both flags across recompositions; they reset when this composable leaves
        // the composition.
        val isRationaleDialogVisible = remember {
            mutableStateOf(false)
        }

        val canAskAgainState = remember { mutableStateOf(true) }

        // Captures permissionGranted as read in this composition; a new lambda is built on each
        // recomposition, so the handler from the latest composition holds the current value.
        val reAskPermission = { coroutineScope: CoroutineScope, onPermissionGranted: suspend () -> Unit ->
            launchPermissionRequest(
                permissionType = permissionType,
                permissionGranted = permissionGranted,
                requestImmediately = requestImmediately,
                permissionState = permissionState,
                rationaleDialogState = isRationaleDialogVisible,
                canAskAgain = canAskAgainState,
                coroutineScope = coroutineScope,
                onPermissionGranted = onPermissionGranted
            )
        }

        // The dialog is composed while the flag is true; closing it clears the flag, which removes
        // the dialog on the next recomposition.
        if (isRationaleVisible(isRationaleDialogVisible)) {
            showReAskPermissionDialog(
                permission = permissionType,
                closeDialog = { dismissRationale(isRationaleDialogVisible) }
            )
        }

        return PermissionHandler(
            permissionState = permissionState,
            reAskPermission = reAskPermission
        )
    }
}
