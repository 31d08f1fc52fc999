/*
 * Builds the single request from the saved-location edit detail to its search screen. It carries
 * an optional ApiNormalLocation under the key locationSearchFragmentArgs. The bundle is rebuilt on
 * every read, and equality and hash follow the carried location.
 */
package nl.dralara.ui.features.home.edit.location

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation

public abstract class LocationSearchDirections {
  private class ToLocationSearchAction(
    public val args: ApiNormalLocation?,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_edit_save_location_detail_fragment_to_edit_save_location_search_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is preferred over Serializable. With neither, nothing is stored and an empty
        // Bundle results, and a null location is stored as a null entry.
        if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putParcelable("locationSearchFragmentArgs", this.args as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putSerializable("locationSearchFragmentArgs", this.args as Serializable?)
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToLocationSearchAction) return false

      if (this.args != other.args) return false

      return true
    }

    public override fun hashCode(): Int {
      // A null location hashes to 0.
      var result = args?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String =
        "ActionEditSaveLocationDetailFragmentToEditSaveLocationSearchFragment(locationSearchFragmentArgs=$args)"
  }

  public companion object {
    public fun toLocationSearch(args: ApiNormalLocation?): NavDirections =
        ToLocationSearchAction(args)
  }
}
