/*
 * Builds the settings screen: settingsMainView stacks a scrolling list of navigation rows above an
 * app-info block. Each row comes from settingsNavigateButton and calls back to the caller. The
 * info block shows the build text, optionally an FCM token, and the user id through copyableRow,
 * which copies its value to the clipboard and shows a toast on tap. The list takes all leftover
 * height, so the info block stays at the bottom while the list scrolls.
 */
package app.info

import android.content.ClipData
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.android.util.getClipboardManager
import app.android.util.showToastResource
import app.text.TextAlignment
import app.theme.ColorTokens
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.services.DralaRaFirebaseMessagingService
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTText

private val appInfo = AppInfo(userId = "bv34vik3v-6iv2iv7i354v-v34b24565-3nb7bb46", appInfoString = "ApplicationId: com.example.preview\nBuild type: preview\nVersion: unknown", showFcmToken = false)

@Composable private fun settingsAppInfo(appInfo: AppInfo, showCopyAction: Boolean) {
  // Sets one content color for every text and icon in the info block.
  CompositionLocalProvider(LocalContentColor provides ColorTokens.getColor18()) {
    Column(
modifier = Modifier.padding(all = DimenTokens.dimension16),
          verticalArrangement = Arrangement.spacedBy(space = DimenTokens.dimension02),
          horizontalAlignment = Alignment.Start
) {
      NTText(text = appInfo.appInfoString)
      if (appInfo.showFcmToken) {
        // The starting text depends on the mode: with copying on it is shown until a token
        // arrives, and with copying off it stays for good.
        val fallbackValue = stringResource(id = if (showCopyAction) R.string.fcm_copy_fallback else R.string.fcm_unavailable)
        // remember keeps the token across recompositions, so fallbackValue only seeds the first
        // value and a later change of showCopyAction does not reset it.
        var fcmToken by remember { mutableStateOf(value = fallbackValue) }
        // The fetched token replaces the placeholder text.
        if (showCopyAction) {
          // The token is fetched only when copying is on, so with it off no request is made and
          // the fallback text stays.
          DralaRaFirebaseMessagingService.fetchToken(onResult = { token -> fcmToken = token })
        }
        // One line keeps a long token from wrapping, and showAction = showCopyAction turns off
        // both the tap and the copy icon when copying is off.
        copyableRow(value = fcmToken, toastMessageId = R.string.fcm_copied, textFormatId = R.string.fcm_token, showAction = showCopyAction, maxTextLines = 1)
      }
      // The user id row uses the defaults, so it is always tappable and its text may wrap over any
      // number of lines.
      copyableRow(value = appInfo.userId, toastMessageId = R.string.user_id_copied, textFormatId = R.string.user_id)
    }
  }
}

/**
 * A tap puts value on the clipboard under the app's label and then shows the toast, but only while
 * showAction is true.
 */
@Composable private fun copyableRow(
    value: String,
    toastMessageId: Int,
    textFormatId: Int,
    showAction: Boolean = true,
    maxTextLines: Int = Int.MAX_VALUE,
) {
  // stringResource and LocalContext can only be read during composition, so both are read here and
  // captured for the click lambda.
  val context = LocalContext.current
  val clipboardLabel = stringResource(id = R.string.app_clipboard_label)
  Row(
modifier = Modifier.clickable(enabled = showAction, onClick = {
        val clipboard = context.getClipboardManager()
        val clip = ClipData.newPlainText(clipboardLabel, value)
        clipboard.setPrimaryClip(clip)
        context.showToastResource(toastMessageId)
      })
,
          horizontalArrangement = Arrangement.spacedBy(space = DimenTokens.dimension17),
          verticalAlignment = Alignment.CenterVertically
) {
    NTText(
        text = stringResource(id = textFormatId, value),
        modifier = Modifier.weight(weight = 1f),
        maxLines = maxTextLines,
        textAlign = TextAlignment.Start.textAlign)
    if (showAction) {
      NTIconOfType(iconType = IconType.SettingsCopy)
    }
  }
}

/**
 * The ColumnScope receiver is needed for weight, which only a parent Column provides.
 */
@Composable fun ColumnScope.settingsListView(
    onPrivacyClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onPlannerDisplayClick: () -> Unit,
    onSpeedClick: () -> Unit,
    onMaximumTimeClick: () -> Unit,
) {
  val scrollState = rememberScrollState()
  Column(
modifier = Modifier.verticalScroll(state = scrollState).weight(weight = 1f).padding(top = DimenTokens.dimension17),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
) {
    settingsNavigateButton(icon = IconType.SettingsPrivacy, textId = R.string.settings_privacy, onClick = onPrivacyClick)
    NTDivider()
    settingsNavigateButton(icon = IconType.Bell, textId = R.string.settings_notifications, trailingIcon = IconType.ActionUrl, onClick = onNotificationsClick)
    NTDivider()
    // The planner's settings screens: the journey overview's details, first/last-mile speed and time.
    settingsNavigateButton(icon = IconType.Settings, textId = R.string.planner_display_settings_screen_title, onClick = onPlannerDisplayClick)
    NTDivider()
    settingsNavigateButton(icon = IconType.Settings, textId = R.string.settings_speed_title, onClick = onSpeedClick)
    NTDivider()
    settingsNavigateButton(icon = IconType.Settings, textId = R.string.settings_maximum_time_title, onClick = onMaximumTimeClick)
    NTDivider()
    // The language row appears only on Android 13 (API 33) and above. On older versions the list
    // ends with the divider above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      settingsNavigateButton(icon = IconType.Globe, textId = R.string.settings_language, trailingIcon = IconType.ActionUrl, onClick = onLanguageClick)
    }
  }
}

@Composable fun settingsMainView(
    appInfo: AppInfo,
    showCopyFcmToken: Boolean,
    onPrivacyClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onPlannerDisplayClick: () -> Unit,
    onSpeedClick: () -> Unit,
    onMaximumTimeClick: () -> Unit,
) {
  // settingsListView runs in this Column's scope, so its weight splits the height with the info
  // block below it.
  Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
) {
    settingsListView(onPrivacyClick = onPrivacyClick, onNotificationsClick = onNotificationsClick, onLanguageClick = onLanguageClick,
        onPlannerDisplayClick = onPlannerDisplayClick, onSpeedClick = onSpeedClick, onMaximumTimeClick = onMaximumTimeClick)
    settingsAppInfo(appInfo = appInfo, showCopyAction = showCopyFcmToken)
  }
}

/**
 * The trailing icon defaults to IconType.Action. The notifications and language rows pass
 * ActionUrl instead.
 */
@Composable private fun settingsNavigateButton(
    icon: IconType,
    textId: Int,
    trailingIcon: IconType = IconType.Action,
    onClick: () -> Unit,
) {
  Row(
modifier = Modifier.clickable(onClick = { onClick() }).padding(horizontal = DimenTokens.dimension16, vertical = DimenTokens.dimension05),
          horizontalArrangement = Arrangement.spacedBy(space = DimenTokens.dimension17),
          verticalAlignment = Alignment.CenterVertically
) {
    NTIconOfType(iconType = icon)
    NTText(text = stringResource(id = textId), modifier = Modifier.weight(weight = 1f))
    NTIconOfType(iconType = trailingIcon)
  }
}
