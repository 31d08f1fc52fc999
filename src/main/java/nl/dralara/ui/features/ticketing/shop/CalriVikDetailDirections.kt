/*
 * Builds the navigation action from the ticket detail screen to the add-tickets destination,
 * storing the editable tickets in its Bundle under "editableTickets"; callers only reach it
 * through createAddTicketsAction.
 */
package nl.dralara.ui.features.ticketing.shop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets

class CalriVikDetailDirections private constructor() {
  private data class ActionCalriVikDetailToCalriVikAddTicket(
    val editableTickets: EditableTickets,
  ) : NavDirections {
    override val actionId: Int = R.id.action_add_tickets

    override val arguments: Bundle
      get() = Bundle().apply {
        with(editableTickets) {
          // The branch depends on the declared EditableTickets class, not the runtime object; if
          // neither interface fits, the exception is thrown each time arguments is read, not when
          // the action is created.
          if (Parcelable::class.java.isAssignableFrom(EditableTickets::class.java)) {
            putParcelable("editableTickets", this as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(EditableTickets::class.java)) {
            putSerializable("editableTickets", this as Serializable)
          } else {
            throw UnsupportedOperationException("${EditableTickets::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
        }
      }
  }

  companion object {
    fun createAddTicketsAction(editableTickets: EditableTickets): NavDirections =
      ActionCalriVikDetailToCalriVikAddTicket(editableTickets)
  }
}
