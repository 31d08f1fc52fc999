/*
 * Builds the navigation directions for leaving the ticket detail screen. The companion's factory
 * functions are the only way to get each action, and each hands back a NavDirections that pairs an
 * action or destination id with a Bundle of arguments. The support and validity actions are
 * private classes. Their arguments Bundle is rebuilt each time it is read, and they compare by
 * value, so two directions with the same arguments are equal. The overview action needs no class
 * of its own because it passes nothing.
 */
package nl.dralara.ui.features.ticketing.ticketdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails

/**
 * The private constructor means this type is never instantiated; callers use only the companion.
 */
internal abstract class TicketDetailFragmentDirections private constructor() {
  public companion object {
    /**
     * A call without a URL stores null under "overrideUrl", so the key is present either way.
     */
    public fun toTicketSupport(overrideUrl: String? = null): NavDirections = ToTicketSupportAction(
        overrideUrl = overrideUrl
        )

    public fun toTicketValidity(details: TicketValidityDetails): NavDirections =
        ToTicketValidityAction(details)

    /**
     * Back to the ticket overview: the destination id itself, so it carries no arguments.
     */
    public fun actionToTickets(): NavDirections = ActionOnlyNavDirections(R.id.ticketOverview)
  }

  private class ToTicketSupportAction(
    private val overrideUrl: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ticketDetailFragment_to_ticketSupportFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("overrideUrl", this.overrideUrl)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Exact class comparison, not an is-check, so only another ToTicketSupportAction can be
      // equal.
      if (other == null || other::class != this::class) return false

      other as ToTicketSupportAction

      if (overrideUrl != other.overrideUrl) return false

      return true
    }

    public override fun hashCode(): Int {
      // A null URL hashes to 0, which matches equals treating two null URLs as equal.
      var result = overrideUrl?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String =
        "ActionTicketDetailFragmentToTicketSupportFragment(overrideUrl=$overrideUrl)"
  }

  private class ToTicketValidityAction(
    private val details: TicketValidityDetails,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_ticketDetailFragment_to_ticketValidityFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The declared type is checked at runtime and Parcelable is tried first, so a type
        // implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(TicketValidityDetails::class.java)) {
          result.putParcelable("details", this.details as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TicketValidityDetails::class.java)) {
          result.putSerializable("details", this.details as Serializable)
        } else {
          // This throws when arguments is read, typically during navigation, not when the action
          // is created.
          throw UnsupportedOperationException(TicketValidityDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ToTicketValidityAction

      if (details != other.details) return false

      return true
    }

    public override fun hashCode(): Int {
      // Equality and hashing both defer to TicketValidityDetails, so its equals and hashCode must
      // agree.
      var result = details.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionTicketDetailFragmentToTicketValidityFragment(details=$details)"
  }
}
