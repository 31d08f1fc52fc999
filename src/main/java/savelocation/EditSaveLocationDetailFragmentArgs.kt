/*
 * Reads the edit-save-location screen's navigation arguments from a Bundle into a data class.
 * fromBundle checks each key in turn and either returns both locations or throws. Both keys must
 * be present. normalLocation must also be non-null, while previousNormalLocation may hold null.
 */
package savelocation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.services.api.model.ApiNormalLocation

public data class EditSaveLocationDetailFragmentArgs(
  public val normalLocation: ApiNormalLocation,
  public val previousNormalLocation: ApiNormalLocation?
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EditSaveLocationDetailFragmentArgs {
      // The class loader must be set before reading so that app Parcelable classes can be
      // unparcelled.
      bundle.setClassLoader(EditSaveLocationDetailFragmentArgs::class.java.classLoader)
      val __normalLocation : ApiNormalLocation?
      if (bundle.containsKey("normalLocation")) {
        // A type other than Parcelable or Serializable is rejected with
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java) ||
            Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          // bundle.get is the untyped getter. The cast to the nullable type lets a stored null
          // through, and it fails with ClassCastException if the key holds a value of another
          // type.
          __normalLocation = bundle.get("normalLocation") as ApiNormalLocation?
        } else {
          throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, as is a missing key.
        if (__normalLocation == null) {
          throw IllegalArgumentException("Argument \"normalLocation\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"normalLocation\" is missing and does not have an android:defaultValue")
      }
      // No null check follows here, unlike for normalLocation. For example, {normalLocation: A,
      // previousNormalLocation: null} gives (A, null), while {normalLocation: A} alone throws
      // IllegalArgumentException.
      val __previousNormalLocation : ApiNormalLocation?
      if (bundle.containsKey("previousNormalLocation")) {
        if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java) ||
            Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          __previousNormalLocation = bundle.get("previousNormalLocation") as ApiNormalLocation?
        } else {
          throw UnsupportedOperationException(ApiNormalLocation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"previousNormalLocation\" is missing and does not have an android:defaultValue")
      }
      // Both checks have passed by this point, so __normalLocation is smart-cast to the non-null
      // type the constructor needs.
      return EditSaveLocationDetailFragmentArgs(__normalLocation, __previousNormalLocation)
    }
  }
}
