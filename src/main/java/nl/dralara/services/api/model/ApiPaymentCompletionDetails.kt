/*
 * Holds sixteen nullable string values returned to complete a payment step; any of them may be
 * absent, and ApiPaymentCompletionDetailsJsonAdapter reads and writes them.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPaymentCompletionDetails(
    val md: String?,
    val paReq: String?,
    val paRes: String?,
    val billingToken: String?,
    @Json(name = "cupsecureplus.smscode") val cupSecurePlusSmsCode: String?,
    val facilitatorAccessToken: String?,
    val oneTimePasscode: String?,
    val orderID: String?,
    val payerID: String?,
    val payload: String?,
    val paymentID: String?,
    val paymentStatus: String?,
    val redirectResult: String?,
    val threeDSResult: String?,
    @Json(name = "threeds2.challengeResult") val threeds2ChallengeResult: String?,
    @Json(name = "threeds2.fingerprint") val threeds2Fingerprint: String?,
)
