/*
 * Shows the consent onboarding screen and opens PushNotificationPage's dialog over it, turning the
 * dialog's answer into one of two callbacks. The first-render effect and the button share
 * showPrompt, so both paths report the same way. onFinished receives the screen's name resource
 * when the screen enters composition.
 */
package consentui

import analytics.UsercentricsFailure
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.UsercentricsUserInteraction
import consent.PushNotificationPage
import nl.dralara.R
import nl.dralara.services.library.UsercentricsException

/**
 * The first start's consent onboarding: the screen behind the consent layer. The layer opens on
 * the first render (not under UI tests) and again from the button. An answer grants the consents;
 * closing the layer without one reports NoInteraction.
 */
@Composable
fun ConsentOnboardingScreen(
    prompt: PushNotificationPage,
    firstRender: Boolean,
    onFinished: (Int) -> Unit,
    onConsentGranted: (List<UsercentricsServiceConsent>) -> Unit,
    onConsentClosed: (UsercentricsException) -> Unit,
) {
    // A null response counts the same as a dialog closed without a choice. Both end in
    // onConsentClosed with a NoInteraction failure, so only an accept-all or a deny-all answer
    // reaches onConsentGranted.
    val showPrompt = {
        prompt.show { response ->
            if (response != null && response.action != UsercentricsUserInteraction.NO_INTERACTION) {
                onConsentGranted(response.consents)
            } else {
                onConsentClosed(UsercentricsException(UsercentricsFailure.NoInteraction))
            }
        }
    }

    // Keyed on Unit, this effect runs once when the screen enters composition and not on
    // recomposition. So the first-render prompt does not reopen as the screen redraws.
    LaunchedEffect(Unit) {
        onFinished(R.string.screen_consent_onboarding)
        if (firstRender) showPrompt()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.consent_onboarding_title),
            style = AppTheme.typography.boldXL,
            color = AppTheme.colors.primary,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(R.string.consent_onboarding_message),
            style = AppTheme.typography.regularMedium,
            color = AppTheme.colors.onBackground,
            textAlign = TextAlign.Center,
        )
        // Each tap calls show again and opens a new dialog, so a user who closed the first one can
        // still answer.
        Button(
            onClick = showPrompt,
            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primary),
        ) {
            Text(text = stringResource(R.string.consent_onboarding_button))
        }
    }
}
