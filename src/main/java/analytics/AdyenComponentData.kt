/*
 * Pairs an Adyen component JSON string with the handler for its payment result.
 */
package analytics

import nl.dralara.services.library.AdyenPaymentResultHandler

class AdyenComponentData(
    val adyenComponentJson: String,
    val resultHandler: AdyenPaymentResultHandler
)
