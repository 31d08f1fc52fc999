/*
 * Reads the save-location screen's single navigation argument from a Bundle. fromBundle returns
 * the args only when "normalLocation" is present and non-null, and throws IllegalArgumentException
 * otherwise.
 */
package savelocation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.services.api.model.ApiNormalLocation

public data class SaveLocationDetailFragmentArgs(
  public val normalLocation: ApiNormalLocation
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SaveLocationDetailFragmentArgs {
      // The class loader must be set before reading so that app Parcelable classes can be
      // unparcelled.
      bundle.setClassLoader(SaveLocationDetailFragmentArgs::class.java.classLoader)
      val __normalLocation : ApiNormalLocation?
      if (bundle.containsKey("normalLocation")) {
        if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java) ||
            Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          // The cast keeps a stored null, which the next check then rejects. A value of another
          // type fails the cast with ClassCastException instead.
          __normalLocation = bundle.get("normalLocation") as ApiNormalLocation?
        } else {
          throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected separately from a missing key.
        if (__normalLocation == null) {
          throw IllegalArgumentException("Argument \"normalLocation\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"normalLocation\" is missing and does not have an android:defaultValue")
      }
      // The null check above lets __normalLocation be smart-cast to non-null here.
      return SaveLocationDetailFragmentArgs(__normalLocation)
    }
  }
}
