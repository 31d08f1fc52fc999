package consent

import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.UsercentricsUserInteraction

/**
 * What the user did on the consent layer (accepted all, denied all, or closed it without a
 * choice), with the consent state of every service afterwards.
 */
class UsercentricsSettingsLayerResponse(
    val action: UsercentricsUserInteraction,
    val consents: List<UsercentricsServiceConsent>,
)
