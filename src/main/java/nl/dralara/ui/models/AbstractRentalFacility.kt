/*
 * Common properties exposed by parcelable rental facility models: modality, party, operator and
 * icon colours.
 */
package nl.dralara.ui.models

import android.os.Parcelable
import nl.dralara.services.api.model.ApiReservationParty

interface AbstractRentalFacility : Parcelable {
    val modality: RentalModality
    val party: ApiReservationParty
    val operatorColor: Int
    val iconColor: Int
}
