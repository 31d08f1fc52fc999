/*
 * Creates and updates ticket orders, pays for an order and reads its status.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import nl.dralara.services.api.model.ApiTicketCreateOrderRequest
import nl.dralara.services.api.model.ApiTicketOrderStatusResponse
import nl.dralara.services.api.model.ApiTicketPaymentRequest
import nl.dralara.services.api.model.ApiTicketPaymentResponse
import nl.dralara.services.api.model.ApiTicketUpdateOrderRequest
import nl.dralara.services.api.model.ApiTicketingOrder

interface TicketService {
    /**
     * The order id sits in the path and the payment details in the body; it takes the id of an
     * existing order, such as one returned by createTicketOrder.
     */
    @POST("tickets/order/{orderId}/payment")
    suspend fun payOrder(
        @Path("orderId") orderId: String,
        @Body paymentRequest: ApiTicketPaymentRequest,
    ): ApiTicketPaymentResponse

    @POST("tickets/order")
    suspend fun createTicketOrder(@Body ticketOrder: ApiTicketCreateOrderRequest): ApiTicketingOrder

    @GET("tickets/order/{orderId}/status")
    suspend fun getOrderStatus(@Path("orderId") orderId: String): ApiTicketOrderStatusResponse

    /**
     * Takes the order in the body, not the path, and returns an ApiTicketingOrder like
     * createTicketOrder.
     */
    @POST("tickets/update")
    suspend fun updateTicketOrder(@Body ticketUpdateOrder: ApiTicketUpdateOrderRequest): ApiTicketingOrder
}
