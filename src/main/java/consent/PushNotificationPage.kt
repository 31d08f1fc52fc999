package consent

import android.app.AlertDialog
import android.content.Context
import app.consent.ConsentLayer
import app.consent.ConsentSource
import app.consent.SdkSettings
import app.consent.UsercentricsConsentRequest
import app.consent.UsercentricsSdk
import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.UsercentricsUserInteraction
import nl.dralara.R

/**
 * The consent layer: a dialog that asks the user to accept or deny the services of the consent
 * SDK, saves the answer through the SDK and reports it. Closing it without a choice reports a
 * response without interaction.
 */
class PushNotificationPage(
    private val context: Context,
    private val consent: SdkSettings,
) {
    fun show(onResponse: (UsercentricsSettingsLayerResponse?) -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.consent_layer_title)
            .setMessage(R.string.consent_layer_message)
            .setPositiveButton(R.string.consent_layer_accept_all) { _, _ ->
                onResponse(save(accepted = true, UsercentricsUserInteraction.ACCEPT_ALL))
            }
            .setNegativeButton(R.string.consent_layer_deny_all) { _, _ ->
                onResponse(save(accepted = false, UsercentricsUserInteraction.DENY_ALL))
            }
            .setOnCancelListener {
                onResponse(
                    UsercentricsSettingsLayerResponse(
                        UsercentricsUserInteraction.NO_INTERACTION,
                        UsercentricsSdk.instance().services,
                    ),
                )
            }
            .setCancelable(!consent.banner.noOffButton)
            .show()
    }

    /**
     * The answer covers every service of the consent settings, and the app's consent service under
     * the name the consent service reads.
     */
    private fun save(accepted: Boolean, action: UsercentricsUserInteraction): UsercentricsSettingsLayerResponse {
        val sdk = UsercentricsSdk.instance()
        val names = sdk.getCMPData().services.map { it.name } + context.getString(R.string.usercentrics_service_name)
        sdk.saveDecisions(
            decisionsRequest = UsercentricsConsentRequest(consentData = emptyList()),
            consentLayer = ConsentLayer.SECOND_LAYER,
            servicesData = names.distinct().map { UserDecision(it, accepted) },
            consentSource = ConsentSource.EXPLICIT,
        )
        return UsercentricsSettingsLayerResponse(action, sdk.services)
    }
}
