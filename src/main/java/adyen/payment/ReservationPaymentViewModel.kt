/*
 * Runs the Adyen checkout for a rental reservation on top of the generic AdyenPaymentViewModel.
 * Order info kept in the SavedStateHandle is turned into a server order once, and its order id is
 * stored as ReservationsPaymentData. Payment methods, payment submissions and detail submissions
 * all go to ReservationService with that order id, and each response is passed back to
 * AdyenPaymentCoordinator. Calling updateOrderInfo clears the stored data and restarts payment, so
 * the next state emission creates a fresh order.
 */
package adyen.payment

import analytics.AdyenComponentData
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.android.util.combineLatestPair
import app.android.util.mapAsync
import app.api.ReservationService
import app.journey.PaymentsRepository
import app.platform.ResourceService
import app.preferences.CheckoutEnvironmentSettings
import app.preferences.DeveloperPrefs
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.squareup.moshi.Moshi
import java.util.concurrent.CancellationException
import okhttp3.ResponseBody
import nl.dralara.R
import nl.dralara.services.api.model.ApiPaymentDetails
import nl.dralara.services.api.model.ApiPaymentDetailsRequest
import nl.dralara.services.api.model.ApiReservationPaymentRequest
import nl.dralara.services.api.model.ApiReservationPaymentResponse
import nl.dralara.services.library.AdyenPaymentCoordinator
import nl.dralara.ui.features.rental.domain.RentalOrderInfo
import nl.dralara.ui.features.rental.payment.AdyenPaymentComponent
import nl.dralara.ui.features.rental.payment.ReservationsPaymentData
import nl.dralara.utils.helpers.KeyEncryptionHelper
import org.json.JSONObject

class ReservationPaymentViewModel(
  savedState: SavedStateHandle,
  private val context: Context,
  private val moshi: Moshi,
  private val resourceService: ResourceService,
  developerPrefs: DeveloperPrefs,
  private val adyenPaymentService: AdyenPaymentCoordinator,
  paymentsService: PaymentsRepository,
  private val reservationsApiService: ReservationService,
  keyEncryptionHelper: KeyEncryptionHelper,
) :
  AdyenPaymentViewModel(
    savedState,
    moshi,
    resourceService,
    developerPrefs,
    adyenPaymentService,
    paymentsService,
    keyEncryptionHelper,
  ) {

  /**
   * Kept under the key "RENTAL_ORDER_INFO" in the saved state, so the order info survives process
   * recreation along with the rest of the handle.
   */
  private val orderInfoState = savedState.getLiveData<RentalOrderInfo>("RENTAL_ORDER_INFO")
  /**
   * Recomputed from the latest order info together with paymentSessionLive. A new order is created
   * only while savedPaymentData is null.
   */
  val state =
    orderInfoState
      .combineLatestPair(paymentSessionLive)
      .mapAsync(viewModelScope) { (orderInfo, _) ->
        if (savedPaymentData.value == null) {
          // Creates the order once; later emissions are cancelled while payment data exists
          val request = orderInfo.toCreateOrderRequest()
          val order = reservationsApiService.createOrder(request)
          // Stores the order id before returning, so any later emission takes the cancellation
          // branch instead of creating a second order.
          savedPaymentData.value = ReservationsPaymentData(order.orderId)
          order
        } else {
          throw CancellationException()
        }
      }

  override fun getClientKey(helper: KeyEncryptionHelper): String {
    // Only the Live setting selects the live key. Every other checkout setting gets the test key.
    return if (checkoutSettings == CheckoutEnvironmentSettings.Live) {
      helper.getRentalAdyenLiveKey()
    } else {
      helper.getRentalAdyenTestKey()
    }
  }

  override fun getCancelledMessage(): String {
    return resourceService.formatString(R.string.checkout_generic_error)
  }

  override suspend fun initPayment(): PaymentMethodsApiResponse {
    val paymentMethodsResponse: ResponseBody =
      reservationsApiService.getReservationPaymentMethods()
    // The body is passed along as raw JSON and decoded by Adyen's own serializer rather than
    // through Moshi.
    return parsePaymentMethodsResponse(paymentMethodsResponse)
  }

  /**
   * Reservation payments never ask Adyen to offer saving the card.
   */
  override fun shouldStoreCard(): Boolean = false

  override fun onDetailsResult(
    paymentData: PaymentData,
    paymentResponse: PaymentResponse,
  ) {
    // The casts throw ClassCastException unless the base class passes reservation-specific data
    // and responses.
    handlePaymentResult(
      paymentData as ReservationsPaymentData,
      paymentResponse as ApiReservationPaymentResponse,
    )
  }

  override fun onPaymentResult(
    paymentData: PaymentData,
    paymentDetailsResponse: PaymentResponse,
  ) {
    handlePaymentDetailsResult(
      paymentData as ReservationsPaymentData,
      paymentDetailsResponse as ApiReservationPaymentResponse,
    )
  }

  override suspend fun submitDetails(
    paymentData: PaymentData,
    requirements: AdyenComponentData,
  ): PaymentResponse {
    return requestPayment(paymentData as ReservationsPaymentData, requirements)
  }

  override suspend fun submitPayment(
    paymentData: PaymentData,
    requirements: AdyenComponentData,
  ): PaymentResponse {
    return requestPaymentDetails(paymentData as ReservationsPaymentData, requirements)
  }

  fun updateOrderInfo(orderInfo: RentalOrderInfo) {
    // Clearing must come before the new order info is set. Otherwise the emission it triggers
    // still sees stored data and is cancelled, so no new order is created.
    if (savedPaymentData.value != null) savedPaymentData.value = null
    orderInfoState.value = orderInfo
    restartPayment()
  }

  fun handlePaymentResult(
    paymentData: ReservationsPaymentData,
    paymentResponse: ApiReservationPaymentResponse,
  ) {
    adyenPaymentService.deliverPaymentResponse(paymentResponse.toAdyenPaymentResponse())
  }

  fun handlePaymentDetailsResult(
    paymentData: ReservationsPaymentData,
    paymentDetailsResponse: ApiReservationPaymentResponse,
  ) {
    adyenPaymentService.deliverDetailsResponse(
      paymentDetailsResponse.toAdyenPaymentResponse(),
    )
  }

  suspend fun requestPayment(
    paymentData: ReservationsPaymentData,
    requirements: AdyenComponentData,
  ): ApiReservationPaymentResponse {
    // The receiver of the extension is the order id, which ties the Adyen component payload to the
    // server order.
    val request = paymentData.orderId.buildPaymentRequest(requirements.adyenComponentJson)
    return reservationsApiService.createReservationPayment(request)
  }

  suspend fun requestPaymentDetails(
    paymentData: ReservationsPaymentData,
    requirements: AdyenComponentData,
  ): ApiReservationPaymentResponse {
    val request = paymentData.orderId.buildPaymentDetailsRequest(requirements.adyenComponentJson)
    return reservationsApiService.submitReservationPaymentDetails(request)
  }

  private fun String.buildPaymentDetailsRequest(
    adyenActionComponetJson: String
  ): ApiPaymentDetailsRequest {
    // Throws if the JSON cannot be parsed, and the !! throws NullPointerException when the payload
    // is the JSON literal null.
    val paymentDetails =
      moshi.adapter(ApiPaymentDetails::class.java).fromJson(adyenActionComponetJson)!!
    return ApiPaymentDetailsRequest(details = paymentDetails, orderId = this)
  }

  private fun String.buildPaymentRequest(
    adyenPaymentComponetJson: String
  ): ApiReservationPaymentRequest {
    val paymentComponent =
      moshi.adapter(AdyenPaymentComponent::class.java).fromJson(adyenPaymentComponetJson)!!
    // Adyen derives the return URL from the context, so redirect-based methods such as 3-D Secure
    // can return to the app.
    val returnUrl = RedirectComponent.getReturnUrl(context)
    return ApiReservationPaymentRequest(
      orderId = this,
      returnUrl = returnUrl,
      paymentMethod = paymentComponent.paymentMethod,
      storePaymentMethod = paymentComponent.storePaymentMethod,
    )
  }

  private fun parsePaymentMethodsResponse(
    response: ResponseBody
  ): PaymentMethodsApiResponse {
    // Reads the whole body into memory. JSONObject throws JSONException when the body is not a
    // JSON object.
    val jsonObject = JSONObject(response.string())

    return PaymentMethodsApiResponse.SERIALIZER.deserialize(jsonObject)
  }
}
