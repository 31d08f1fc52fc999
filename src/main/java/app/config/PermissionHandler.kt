/*
 * Pairs a permission's Compose state with a callback that asks again or shows the rationale,
 * running onPermissionGranted once granted.
 */
package app.config

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope

@ExperimentalPermissionsApi
data class PermissionHandler(
    val permissionState: PermissionState,
    val reAskPermission: (coroutineScope: CoroutineScope, onPermissionGranted: suspend () -> Unit) -> Unit
)
