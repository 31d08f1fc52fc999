/*
 * Wraps a single nullable ApiNormalLocation as navigation arguments and reads it back from a
 * Bundle key named "locationSearchFragmentArgs". Two instances are equal, hash alike and print
 * alike exactly when their locations are equal, with null counting as a value.
 */
package app.location.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.services.api.model.ApiNormalLocation

class SaveLocationSearchFragmentArgs(
  val locationSearchFragmentArgs: ApiNormalLocation?
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SaveLocationSearchFragmentArgs) return false
    if (locationSearchFragmentArgs != other.locationSearchFragmentArgs) return false
    return true
  }

  /**
   * A null location gives hash 0, so it matches any other null-argument instance.
   */
  override fun hashCode(): Int = locationSearchFragmentArgs.hashCode()

  override fun toString(): String = "SaveLocationSearchFragmentArgs(locationSearchFragmentArgs=$locationSearchFragmentArgs)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SaveLocationSearchFragmentArgs {
      // The class loader must be set first, or unparcelling ApiNormalLocation cannot find the
      // class.
      bundle.classLoader = SaveLocationSearchFragmentArgs::class.java.classLoader
      val __locationSearchFragmentArgs : ApiNormalLocation?
      if (bundle.containsKey("locationSearchFragmentArgs")) {
        if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java) || Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          __locationSearchFragmentArgs = bundle.get("locationSearchFragmentArgs") as ApiNormalLocation?
        } else {
          throw UnsupportedOperationException(ApiNormalLocation::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // When the key is absent, a null argument is returned instead of an exception being
        // thrown.
        __locationSearchFragmentArgs = null
      }
      return SaveLocationSearchFragmentArgs(__locationSearchFragmentArgs)
    }
  }
}
