/*
 * Covers the reservation calls: creating an order, paying for it, booking, starting, pausing and
 * stopping legs, reading leg info, closing the order and cancelling a booking. Each call is one
 * HTTP request that throws on a non-2xx status; the calls that return nothing report only through
 * success or that exception.
 */
package app.api

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import nl.dralara.services.api.model.ApiCreateOrderRequest
import nl.dralara.services.api.model.ApiInvoice
import nl.dralara.services.api.model.ApiPaymentDetailsRequest
import nl.dralara.services.api.model.ApiReservationBookingRequest
import nl.dralara.services.api.model.ApiReservationBookingResponse
import nl.dralara.services.api.model.ApiReservationLeg
import nl.dralara.services.api.model.ApiReservationOrderCreateResponse
import nl.dralara.services.api.model.ApiReservationOrderResponse
import nl.dralara.services.api.model.ApiReservationPaymentRequest
import nl.dralara.services.api.model.ApiReservationPaymentResponse
import nl.dralara.services.api.model.ApiReservationTripRequest

interface ReservationService {
    @GET("reservations/orders/active")
    suspend fun getActiveReservationOrder(): ApiReservationOrderResponse

    /**
     * stopTrip, pauseTrip and startTrip all post the same ApiReservationTripRequest type to
     * different leg paths, so the path alone picks the action.
     */
    @POST("reservations/legs/stop")
    suspend fun stopTrip(@Body finishTripRequest: ApiReservationTripRequest)

    @POST("reservations/legs/pause")
    suspend fun pauseTrip(@Body pauseTripRequest: ApiReservationTripRequest)

    @POST("reservations/orders")
    suspend fun createOrder(@Body orderRequest: ApiCreateOrderRequest): ApiReservationOrderCreateResponse

    @POST("reservations/payments")
    suspend fun createReservationPayment(@Body paymentRequest: ApiReservationPaymentRequest):
        ApiReservationPaymentResponse

    @POST("reservations/legs/start")
    suspend fun startTrip(@Body startTripRequest: ApiReservationTripRequest)

    /**
     * Uses PUT with the orderId in the path and no body.
     */
    @PUT("reservations/bookings/cancel/{orderId}")
    suspend fun cancelBooking(@Path("orderId") orderId: String)

    /**
     * The result is the raw body, so how it decodes is up to the caller (the Adyen serializer).
     */
    @GET("reservations/payments/methods")
    suspend fun getReservationPaymentMethods(): ResponseBody

    @POST("reservations/bookings")
    suspend fun createBooking(@Body bookingRequest: ApiReservationBookingRequest): ApiReservationBookingResponse

    @GET("reservations/legs/info/{orderId}")
    suspend fun getLegInfo(@Path("orderId") orderId: String): ApiReservationLeg

    /**
     * A GET on the close path that returns an ApiInvoice for the order.
     */
    @GET("reservations/orders/{orderId}/close")
    suspend fun closeOrder(@Path("orderId") orderId: String): ApiInvoice

    /**
     * Returns the same ApiReservationPaymentResponse as createReservationPayment, so callers can
     * handle both steps with one response type.
     */
    @POST("reservations/payments/details")
    suspend fun submitReservationPaymentDetails(@Body paymentDetailsRequest: ApiPaymentDetailsRequest):
        ApiReservationPaymentResponse
}
