/*
 * Provides the one navigation from the edit save-stop detail screen to its stop search screen,
 * carrying the current location under the stopSearchFragmentArgs key.
 */
package nl.dralara.ui.features.home.edit.stop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

abstract class EditSaveStopDetailDirections {
  /**
   * location may be null. A null location is stored as a null value under the key, and equals and
   * hashCode treat two null locations as equal, with hash 0.
   */
  private class StopSearchAction(
    private val location: ApiNormalLocation?,
  ) : NavDirections {

    override val actionId: Int = R.id.action_editSaveStopDetailFragment_to_editSaveStopSearchFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // If ApiNormalLocation implements neither Parcelable nor Serializable, no branch runs and
        // the Bundle is returned without the key, whereas the route actions throw in that case.
        if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putParcelable("stopSearchFragmentArgs", location as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putSerializable("stopSearchFragmentArgs", location as Serializable?)
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class != other::class) return false

      other as StopSearchAction

      if (location != other.location) return false

      return true
    }

    override fun hashCode(): Int {
      return location?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "ActionEditSaveStopDetailFragmentToEditSaveStopSearchFragment(stopSearchFragmentArgs=$location)"
    }
  }

  companion object {
    fun toStopSearch(location: ApiNormalLocation?): NavDirections =
        StopSearchAction(location)
  }
}
