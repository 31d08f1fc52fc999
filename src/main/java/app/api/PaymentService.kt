/*
 * Gets the available payment methods, submits payment details and deletes a pending payment.
 */
package app.api

import com.adyen.checkout.components.core.PaymentMethodsApiResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

import nl.dralara.services.api.model.ApiDeletePendingPaymentResponse
import nl.dralara.services.api.model.ApiPaymentResponse
import nl.dralara.services.api.model.ApiPaymentsDetailsRequest

interface PaymentService {
    /**
     * Returns the Adyen checkout type PaymentMethodsApiResponse directly rather than an app model.
     */
    @GET("payments/paymentmethods")
    suspend fun getPaymentMethods(): PaymentMethodsApiResponse

    @POST("payments/details")
    suspend fun submitPaymentDetails(
        @Body request: ApiPaymentsDetailsRequest,
    ): ApiPaymentResponse

    /**
     * Takes no id: the request goes to the fixed payments/pending path, not to one chosen by the
     * caller.
     */
    @DELETE("payments/pending")
    suspend fun deletePendingPayment(): ApiDeletePendingPaymentResponse
}
