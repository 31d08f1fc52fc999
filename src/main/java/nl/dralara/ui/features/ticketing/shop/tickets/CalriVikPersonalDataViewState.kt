/*
 * Holds the parcelable state of the personal-data step and combines the checks on each ticket into
 * answers for the whole screen. A ticket restored from a parcel has no input fields, so after a
 * restore hasNoInputFields returns true.
 */
package nl.dralara.ui.features.ticketing.shop.tickets

import android.os.Parcelable
import ui.components.nativecomposable.ButtonStyle
import kotlinx.parcelize.Parcelize

@Parcelize
public data class CalriVikPersonalDataViewState(
    val tickets: List<TicketWithInputFields>,
    val topBarTitle: String,
    val title: String,
    val description: String,
    val confirmButtonText: String,
    val confirmButtonType: ButtonStyle,
) : Parcelable {
    fun hasVisibleInputFields(): Boolean {
        return tickets.any {
            it.hasVisibleInputField()
        }
    }

    /**
     * This is true when any ticket shows a field or when no ticket has fields at all; with an
     * empty tickets list, all() returns true, and so does this.
     */
    fun needsPersonalData(): Boolean {
        return hasVisibleInputFields() || hasNoInputFields()
    }

    fun hasNoInputFields(): Boolean {
        return tickets.all {
            it.inputFields.isEmpty()
        }
    }

    /**
     * Tickets without fields count as valid, because all() on an empty list is true.
     */
    fun allFieldsValid(): Boolean {
        return tickets.all {
            it.allFieldsValid()
        }
    }
}
