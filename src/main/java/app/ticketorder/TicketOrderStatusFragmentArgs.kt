/*
 * Rebuilds the navigation arguments for the ticket order status screen from a Bundle. orderId is
 * required, and both flags default to false when they are absent.
 */
package app.ticketorder

import androidx.navigation.NavArgs

import android.os.Bundle

data class TicketOrderStatusFragmentArgs(
  val orderId: String,
  val skipPayment: Boolean = false,
  val orderPaymentFailed: Boolean = false
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TicketOrderStatusFragmentArgs {
      bundle.setClassLoader(TicketOrderStatusFragmentArgs::class.java.classLoader)
      // A present but null orderId and an absent one both throw IllegalArgumentException, so any
      // returned instance carries a non-null id.
      val __orderId : String?
      if (bundle.containsKey("orderId")) {
        __orderId = bundle.getString("orderId")
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      var __skipPayment : Boolean
      // containsKey is checked first, so an absent flag gets the same false default as the
      // constructor.
      if (bundle.containsKey("skipPayment")) {
        __skipPayment = bundle.getBoolean("skipPayment")
      } else {
        __skipPayment = false
      }
      var __orderPaymentFailed : Boolean
      if (bundle.containsKey("orderPaymentFailed")) {
        __orderPaymentFailed = bundle.getBoolean("orderPaymentFailed")
      } else {
        __orderPaymentFailed = false
      }
      return TicketOrderStatusFragmentArgs(__orderId, __skipPayment, __orderPaymentFailed)
    }
  }
}
