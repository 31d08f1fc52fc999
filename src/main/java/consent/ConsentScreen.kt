@file:OptIn(ExperimentalMaterial3Api::class)

package consent

import analytics.ConsentService
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.backButton

/**
 * The privacy settings' state: whether the app's consent service is accepted, as the consent
 * service answers, and the consent layer that changes it.
 */
class ConsentSettingsState(
    private val consentService: ConsentService,
    private val layer: PushNotificationPage,
) {
    var accepted by mutableStateOf(consentService.hasConsent())
        private set

    fun refresh() {
        accepted = consentService.hasConsent()
    }

    /** Opens the consent layer; an answer is kept by the consent service and then shown here. */
    fun change() {
        layer.show { response ->
            if (response != null) consentService.onUserAction(response.action, ::refresh)
        }
    }
}

/**
 * The privacy settings: what the app asks consent for, the current answer and the button that
 * opens the consent layer. The button is off while isEnabled is false.
 */
@Composable
fun ConsentScreen(
    state: ConsentSettingsState,
    isEnabled: Boolean,
    onBack: () -> Unit,
) {
    NTScaffold(
        title = stringResource(R.string.consent_layer_title),
        navigationIcon = { backButton(onClick = onBack) },
    ) {
        Column(
            modifier = Modifier.padding(all = DimenTokens.dimension16),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.sectionSpacing),
        ) {
            NTText(textRes = R.string.consent_layer_message)
            NTText(
                textRes = if (state.accepted) R.string.consent_settings_accepted else R.string.consent_settings_denied,
                style = AppTheme.typography.boldMedium,
            )
            NTButton(
                text = stringResource(R.string.consent_onboarding_button),
                onClick = state::change,
                enabled = isEnabled,
            )
        }
    }
}
