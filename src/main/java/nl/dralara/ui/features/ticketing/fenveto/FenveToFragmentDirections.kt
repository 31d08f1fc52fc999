/*
 * Builds navigation requests that lead from a ticket screen to three destinations: person info for
 * a ticket order, a support page with an optional URL, and ticket validity details. Callers use
 * the companion factories, which wrap the argument in a private action class and return it only as
 * NavDirections. Each action pairs a fixed action id with a Bundle that it rebuilds from the
 * stored argument each time it is read. Equality and hashing depend only on that argument, so two
 * requests with equal arguments compare equal.
 */
package nl.dralara.ui.features.ticketing.fenveto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.ui.features.ticketing.domain.TicketOrder
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails

/**
 * The private constructor on an abstract class means no instance can be made, so only the
 * companion factories are usable.
 */
abstract class FenveToFragmentDirections private constructor() {
  companion object {
    fun toTicketOrder(ticketOrder: TicketOrder): NavDirections =
        ToTicketPersonInfoAction(ticketOrder)

    /**
     * A null overrideUrl is accepted and stored as is.
     */
    fun toUrl(overrideUrl: String?): NavDirections = ToTicketSupportAction(overrideUrl)

    fun toTicketValidity(details: TicketValidityDetails): NavDirections =
        ToTicketValidityAction(details)
  }

  private class ToTicketPersonInfoAction(
    private val ticketOrder: TicketOrder,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ticket_select_fragment_to_ticket_person_info_fragment

    /**
     * Every read builds a fresh Bundle, so changes made to a returned Bundle never reach the
     * action.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on the declared class, not the runtime object, and Parcelable wins
        // when both interfaces apply; if neither applies, reading arguments throws rather than
        // building the action.
        if (Parcelable::class.java.isAssignableFrom(TicketOrder::class.java)) {
          result.putParcelable("ticketOrder", this.ticketOrder as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TicketOrder::class.java)) {
          result.putSerializable("ticketOrder", this.ticketOrder as Serializable)
        } else {
          throw UnsupportedOperationException(TicketOrder::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      // Only ticketOrder is compared, so identity of the wrapper does not matter and hashCode
      // below stays consistent with this.
      if (other == null || other !is ToTicketPersonInfoAction) {
        return false
      }
      if (this.ticketOrder != other.ticketOrder) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int {
      return ticketOrder.hashCode()
    }

    public override fun toString(): String =
        "ActionFenveToFragmentToTicketPersonInfoFragment(ticketOrder=$ticketOrder)"
  }

  private class ToTicketSupportAction(
    private val overrideUrl: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ticket_select_fragment_to_ticket_support_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // putString takes a null value, so the key is always present and holds null when no URL
        // was given.
        result.putString("overrideUrl", this.overrideUrl)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other == null || other !is ToTicketSupportAction) {
        return false
      }
      if (this.overrideUrl != other.overrideUrl) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int {
      // A null URL hashes to 0, matching equals, where two null URLs are equal.
      return overrideUrl?.hashCode() ?: 0
    }

    public override fun toString(): String =
        "ActionFenveToFragmentToTicketSupportFragment(overrideUrl=$overrideUrl)"
  }

  private class ToTicketValidityAction(
    private val details: TicketValidityDetails,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ticket_select_fragment_to_ticket_validity_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Same selection as for ticket orders, under the key "details".
        if (Parcelable::class.java.isAssignableFrom(TicketValidityDetails::class.java)) {
          result.putParcelable("details", this.details as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TicketValidityDetails::class.java)) {
          result.putSerializable("details", this.details as Serializable)
        } else {
          throw UnsupportedOperationException(TicketValidityDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other == null || other !is ToTicketValidityAction) {
        return false
      }
      if (this.details != other.details) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int {
      return details.hashCode()
    }

    public override fun toString(): String =
        "ActionFenveToFragmentToTicketValidityFragment(details=$details)"
  }
}
