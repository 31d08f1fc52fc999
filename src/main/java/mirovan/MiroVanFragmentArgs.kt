/*
 * Builds MiroVanFragmentArgs from a navigation Bundle, reading the optional keys "journeyPart" and
 * "otherLocation". A missing key gives null, and a key that is present is cast straight to its
 * type. Neither argument is required.
 */
package mirovan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerLocation

data class MiroVanFragmentArgs(
	val journeyPart: JourneyPart?,
	val otherLocation: PlannerLocation?
) : NavArgs {
    companion object {
        @JvmStatic
		fun fromBundle(bundle: Bundle): MiroVanFragmentArgs {
            // Sets the bundle's class loader to the app's own loader so stored Parcelable or
            // Serializable values of app types can be unmarshalled when read.
            bundle.classLoader = MiroVanFragmentArgs::class.java.classLoader
            val __journeyPart : JourneyPart?
            if (bundle.containsKey("journeyPart")) {
                // This checks the declared class, not the stored value, so it gives the same
                // result on every call; it throws only if JourneyPart is neither Parcelable nor
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java) ||
                        Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
                    // A key stored with a null value gives null; a value of some other type fails
                    // this cast with ClassCastException.
                    __journeyPart = bundle.get("journeyPart") as JourneyPart?
                } else {
                    throw UnsupportedOperationException(JourneyPart::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __journeyPart = null
            }
            var __otherLocation : PlannerLocation? = null
            if (bundle.containsKey("otherLocation")) {
                if (Parcelable::class.java.isAssignableFrom(PlannerLocation::class.java) ||
                        Serializable::class.java.isAssignableFrom(PlannerLocation::class.java)) {
                    // Same as journeyPart: null when stored as null, ClassCastException when the
                    // stored value has another type.
                    __otherLocation = bundle.get("otherLocation") as PlannerLocation?
                } else {
                    throw UnsupportedOperationException(PlannerLocation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return MiroVanFragmentArgs(__journeyPart, __otherLocation)
        }
    }
}
