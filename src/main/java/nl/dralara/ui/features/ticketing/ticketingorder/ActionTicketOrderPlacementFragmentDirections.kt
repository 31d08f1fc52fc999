/*
 * Builds the navigation directions for leaving the order placement screen. The order overview
 * needs no arguments, so it is a plain action. The order status action is a private value class
 * whose Bundle carries "orderId" and "skipPayment". Those names must match what the receiving
 * destination reads.
 */
package nl.dralara.ui.features.ticketing.ticketingorder

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.dralara.R

internal abstract class ActionTicketOrderPlacementFragmentDirections private constructor() {
  public companion object {
    public fun toOrderOverview(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ticketOrderPlacementFragment_to_ticketsFragment)

    public fun toOrderStatus(orderId: String, skipPayment: Boolean): NavDirections =
        ToOrderStatusAction(orderId, skipPayment)
  }

  /**
   * Equal orderId and skipPayment make two actions equal, so repeated navigation requests compare
   * alike.
   */
  private class ToOrderStatusAction(
    private val orderId: String,
    private val skipPayment: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ticketOrderPlacementFragment_to_orderStatus

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        result.putBoolean("skipPayment", this.skipPayment)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ToOrderStatusAction

      if (orderId != other.orderId) return false
      if (skipPayment != other.skipPayment) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = orderId.hashCode()
      // Standard 31-multiplier combine; with skipPayment true this yields 31 * orderId.hashCode()
      // + 1231, and with false it ends in 1237.
      result = 31 * result + skipPayment.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionTicketOrderPlacementFragmentToOrderStatus(orderId=$orderId, skipPayment=$skipPayment)"
  }
}
