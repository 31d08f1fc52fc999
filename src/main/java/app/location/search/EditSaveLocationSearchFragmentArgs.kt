/*
 * Holds one optional ApiNormalLocation as navigation arguments and rebuilds it from a Bundle under
 * the key "locationSearchFragmentArgs". Equality, hashing and toString all depend only on that
 * location, so two instances holding equal locations, or both holding null, compare equal.
 */
package app.location.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.services.api.model.ApiNormalLocation

class EditSaveLocationSearchFragmentArgs(
  val locationSearchFragmentArgs: ApiNormalLocation?
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EditSaveLocationSearchFragmentArgs) return false
    if (locationSearchFragmentArgs != other.locationSearchFragmentArgs) return false
    return true
  }

  /**
   * A null location hashes to 0 through Kotlin's nullable hashCode.
   */
  override fun hashCode(): Int = locationSearchFragmentArgs.hashCode()

  override fun toString(): String = "EditSaveLocationSearchFragmentArgs(locationSearchFragmentArgs=$locationSearchFragmentArgs)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditSaveLocationSearchFragmentArgs {
      // Set before reading so the Bundle can unparcel ApiNormalLocation with this app's class
      // loader.
      bundle.classLoader = EditSaveLocationSearchFragmentArgs::class.java.classLoader
      val __locationSearchFragmentArgs : ApiNormalLocation?
      if (bundle.containsKey("locationSearchFragmentArgs")) {
        if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java) || Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          __locationSearchFragmentArgs = bundle.get("locationSearchFragmentArgs") as ApiNormalLocation?
        } else {
          throw UnsupportedOperationException(ApiNormalLocation::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key gives null rather than an error. A key that is present but stored as null
        // also ends up null through the nullable cast above.
        __locationSearchFragmentArgs = null
      }
      return EditSaveLocationSearchFragmentArgs(__locationSearchFragmentArgs)
    }
  }
}
