/*
 * Reads the edit-save stop search screen's optional location argument from a Bundle. fromBundle
 * returns args holding the location when the key is present, and null when it is absent, which
 * matches the constructor's default.
 */
package stopsearch

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.services.api.model.ApiNormalLocation

data class EditSaveStopSearchFragmentArgs(
    val stopSearchFragmentArgs: ApiNormalLocation? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditSaveStopSearchFragmentArgs {
            // Set before any value is read, so app classes unmarshal with this class's loader.
            bundle.setClassLoader(EditSaveStopSearchFragmentArgs::class.java.classLoader)
            // A present key holding null also gives null, so an absent key and a null value
            // produce the same result.
            val stopSearchFragmentArgs: ApiNormalLocation? = if (bundle.containsKey("stopSearchFragmentArgs")) {
                // The check is on the declared class, so either every read with the key present
                // throws or none does.
                if (!Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
                    throw UnsupportedOperationException(ApiNormalLocation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.get("stopSearchFragmentArgs") as ApiNormalLocation?
            } else {
                null
            }
            return EditSaveStopSearchFragmentArgs(stopSearchFragmentArgs)
        }
    }
}
