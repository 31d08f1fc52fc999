/*
 * Parcelable start point for the planner map: its display name, coordinates, whether it is the
 * current GPS fix, and an optional rental facility.
 */
package nl.dralara.ui.models

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import nl.dralara.domain.PlannerRentalFacility

@Parcelize
class PlannerMapFromLocation(
    val fullName: String,
    val latLong: LatLng,
    val isCurrentGpsLocation: Boolean,
    val selectedRentalFacility: PlannerRentalFacility?
) : Parcelable
