/*
 * Thin suspend wrapper over PaymentService. Each method forwards to one call; for example,
 * fetchPaymentOptions calls deletePendingPayment.
 */
package app.journey

import app.api.PaymentService
import nl.dralara.services.api.model.ApiPaymentsDetailsRequest

class PaymentsRepository(private val paymentsApiService: PaymentService) {

    suspend fun fetchPaymentOptions() = paymentsApiService.deletePendingPayment()

    suspend fun getPaymentDetails(paymentsDetailsRequest: ApiPaymentsDetailsRequest) = paymentsApiService.submitPaymentDetails(paymentsDetailsRequest)

    suspend fun fetchPaymentSettings() = paymentsApiService.getPaymentMethods()
}
