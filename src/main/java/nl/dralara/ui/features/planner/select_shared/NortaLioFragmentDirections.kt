/*
 * Builds the navigation action from this screen to the facility screen. The only way in is
 * toFacility, which wraps the facility id and the rental modality in a private action. That action
 * rebuilds its arguments Bundle on each read, storing the values under the keys facilityId and
 * rentalModality, so the receiving side must read the same keys.
 */
package nl.dralara.ui.features.planner.select_shared

import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import nl.dralara.R
import nl.dralara.ui.features.rental.domain.RentalModality

class NortaLioFragmentDirections private constructor() {
  private data class ActionNortaLioFragmentToQuaroDorFragment(
    public val facilityId: String,
    public val rentalModality: RentalModality,
  ) : NavDirections {
    override val actionId: Int = R.id.action_toQuaroDorFragment

    public override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("facilityId", this.facilityId)
        // This type check picks how the modality is stored. If the type is neither Parcelable nor
        // Serializable, the error surfaces only when arguments is read, not when toFacility is
        // called.
        if (Parcelable::class.java.isAssignableFrom(RentalModality::class.java)) {
          result.putParcelable("rentalModality",
              this.rentalModality as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RentalModality::class.java)) {
          result.putSerializable("rentalModality", this.rentalModality as Serializable)
        } else {
          throw UnsupportedOperationException(RentalModality::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
  }

  public companion object {
    public fun toFacility(facilityId: String, rentalModality: RentalModality):
        NavDirections = ActionNortaLioFragmentToQuaroDorFragment(facilityId, rentalModality)
  }
}
