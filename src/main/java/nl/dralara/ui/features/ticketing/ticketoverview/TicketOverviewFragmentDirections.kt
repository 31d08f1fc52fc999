/*
 * Builds NavDirections for the actions leaving the ticket overview screen. The companion factories
 * are the only way to create them. Actions without arguments return ActionOnlyNavDirections.
 * Actions with arguments return a private data class that pairs an action id with a Bundle, which
 * is rebuilt each time arguments is read. Because these are data classes, two directions with
 * equal arguments compare as equal.
 */
package nl.dralara.ui.features.ticketing.ticketoverview

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails

public abstract class TicketOverviewFragmentDirections private constructor() {
  private data class ActionTicketOverviewFragmentToTicketDetailFragment(
    public val ticketGroupId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ticketOverviewFragment_to_ticketDetailFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The Bundle key "ticketGroupId" must match the argument name the destination reads.
        result.putString("ticketGroupId", this.ticketGroupId)
        return result
      }
  }

  private data class ActionTicketOverviewFragmentToTicketValidityFragment(
    public val details: TicketValidityDetails,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ticketOverviewFragment_to_ticketValidityFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The check is made at runtime on the class, and Parcelable is tried before Serializable.
        // If TicketValidityDetails implements neither, the exception is thrown when arguments is
        // read, not when the object is created.
        if (Parcelable::class.java.isAssignableFrom(TicketValidityDetails::class.java)) {
          result.putParcelable("details", this.details as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TicketValidityDetails::class.java)) {
          result.putSerializable("details", this.details as Serializable)
        } else {
          throw UnsupportedOperationException("${TicketValidityDetails::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionTicketOverviewFragmentToTicketSupportFragment(
    public val overrideUrl: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ticketOverviewFragment_to_ticketSupportFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // A null overrideUrl is still stored, so the key is present with a null value.
        result.putString("overrideUrl", this.overrideUrl)
        return result
      }
  }

  public companion object {
    public fun toHome(): NavDirections = ActionOnlyNavDirections(R.id.action_ticketOverviewFragment_to_homeFragment)

    public fun toTicket(ticketGroupId: String): NavDirections =
        ActionTicketOverviewFragmentToTicketDetailFragment(ticketGroupId)

    /**
     * Targets the action to the fenveTo fragment and carries no arguments.
     */
    public fun toCalriVik(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ticketOverviewFragment_to_fenveToFragment)

    public fun toSupport(overrideUrl: String? = null): NavDirections =
        ActionTicketOverviewFragmentToTicketSupportFragment(overrideUrl)

    public fun toValidity(details: TicketValidityDetails): NavDirections =
        ActionTicketOverviewFragmentToTicketValidityFragment(details)
  }
}
