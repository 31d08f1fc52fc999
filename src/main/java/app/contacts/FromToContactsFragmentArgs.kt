/*
 * Holds the single required navigation argument for the contacts screen and rebuilds it from a
 * Bundle. fromBundle accepts the bundle only if it contains a non-null "journeyPart" entry and
 * JourneyPart is Parcelable or Serializable. Otherwise it throws.
 */
package app.contacts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.domain.JourneyPart

data class FromToContactsFragmentArgs(
    val journeyPart: JourneyPart
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FromToContactsFragmentArgs {
            // The class loader is set before any read so the bundle can restore the app's
            // JourneyPart class when it unparcels the value.
            bundle.classLoader = FromToContactsFragmentArgs::class.java.classLoader
            val __journeyPart : JourneyPart?
            if (bundle.containsKey("journeyPart")) {
                // This check is on the class, not the stored value, so it gives the same answer on
                // every call.
                if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java) ||
                    Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
                    __journeyPart = bundle.get("journeyPart") as JourneyPart?
                } else {
                    throw(UnsupportedOperationException(JourneyPart::class.java.name + " must implement " +
                                        "Parcelable or Serializable or must be an Enum."))
                }
                if(__journeyPart == null) {
                    throw (IllegalArgumentException("Argument \"journeyPart\" is marked as non-null " +
                            "but was passed a null value."))
                }
            } else {
                // A missing key throws because there is no default value to fall back on.
                throw (IllegalArgumentException("Required argument \"journeyPart\" is missing and " +
                        "does not have an android:defaultValue"))
            }
            return FromToContactsFragmentArgs(__journeyPart)
        }
    }
}
