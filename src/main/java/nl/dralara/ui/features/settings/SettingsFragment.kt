/*
 * Shows the settings screen in Compose, filling an AppInfo from the anonymous user id and version
 * details and wiring each settings row to an action. The lateinit services are read during
 * composition, so they must be injected before ComposableScreen runs or the access throws. Privacy
 * goes to the activity's consent flow, notification and language rows open system settings, and
 * the remaining rows navigate by destination id.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package nl.dralara.ui.features.settings

import analytics.RemoteConfigService
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.backgroundTopAppBarColors
import app.config.AppConfig
import app.config.PermissionHelper
import app.home.VersionInfo
import app.info.AppInfo
import app.info.settingsMainView
import javax.inject.Inject
import app.journey.PpidManager
import nl.dralara.R
import nl.dralara.ui.MainActivity
import app.platform.LocationFeature
import app.android.util.launchAction
import app.android.util.openPermissionSettings

class SettingsFragment : HiltSettingsFragment() {
    @Inject lateinit var buildConfigHelper: AppConfig
    @Inject lateinit var remoteConfigService: RemoteConfigService
    @Inject lateinit var anonymousUserService: PpidManager
    @Inject lateinit var permissionHelper: PermissionHelper

    @get:StringRes
    override val screenNameRes: Int? get() = 2132017462

    /**
     * Read through getOrCreatePpid on every access rather than cached in the fragment.
     */
    private val ppid: String
        get() = anonymousUserService.getOrCreatePpid()

    /**
     * Each version item becomes a "key: value" line, so the pairs (a, 1) and (b, 2) give "a: 1"
     * and "b: 2" joined by a newline.
     */
    private val remoteConfigText: String
        get() = VersionInfo.INSTANCE.versionItems(remoteConfigService.isBelowMinSdk()).joinToString("\n") { (k, v) -> "$k: $v" }

    @Composable
    override fun ComposableScreen() {
        // The FCM token is shown only when the build is non-production.
        val appInfo =
            AppInfo(
                userId = ppid,
                appInfoString = remoteConfigText,
                showFcmToken = buildConfigHelper.isNonProduction
            )

        // The notification grant is checked inside the content lambda, so the copy token option
        // follows the permission each time the content is composed; a privacy tap does nothing
        // when the host activity is not a MainActivity.
        NTScaffold(
            title = stringResource(R.string.settings_title),
            content = {
                val notificationsAllowed = permissionHelper.isGranted(
                    requireContext(), LocationFeature.PostNotifications
                )
                settingsMainView(
                    appInfo = appInfo,
                    showCopyFcmToken = notificationsAllowed,
                    onPrivacyClick = {
                        (requireActivity() as? MainActivity)?.requestUserConsent()
                    },
                    onNotificationsClick = {
                        requireActivity().openPermissionSettings(
                            LocationFeature.PostNotifications
                        )
                    },
                    onLanguageClick = {
                        launchAction(Settings.ACTION_APP_LOCALE_SETTINGS)
                    },
                    onPlannerDisplayClick = { findNavController().navigate(R.id.planner_display_settings_fragment) },
                    onSpeedClick = { findNavController().navigate(R.id.speed_settings_fragment) },
                    onMaximumTimeClick = { findNavController().navigate(R.id.maximum_time_settings_fragment) },
                )
            },
            colors = TopAppBarDefaults.backgroundTopAppBarColors(),
            navigationIcon = { topAppBarBackButton() }
        )
    }
}
