/*
 * Rebuilds this screen's two required navigation arguments from a Bundle. fromBundle sets the
 * class loader, then reads plannerOptions and journeyPart in that order. Each is checked for
 * presence, for a Parcelable or Serializable type, and for a non-null value. A missing or null key
 * throws IllegalArgumentException, and an unsupported type throws UnsupportedOperationException.
 */
package navigationargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerOptions

data class EditUserRouteFromToFragmentArgs(
    val plannerOptions: PlannerOptions,
    val journeyPart: JourneyPart
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditUserRouteFromToFragmentArgs {
      // Set before any read so values stored in the bundle can be unmarshalled with this app's
      // classes.
      bundle.classLoader = EditUserRouteFromToFragmentArgs::class.java.classLoader
      val __plannerOptions : PlannerOptions?
      if (bundle.containsKey("plannerOptions")) {
        if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          // Cast to the nullable type; a value of another type under this key throws
          // ClassCastException.
          __plannerOptions = bundle.get("plannerOptions") as PlannerOptions?
        } else {
          throw UnsupportedOperationException(PlannerOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected like a missing one.
        if (__plannerOptions == null) {
          throw IllegalArgumentException("Argument \"plannerOptions\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"plannerOptions\" is missing and does not have an android:defaultValue")
      }

      val __journeyPart : JourneyPart?
      if (bundle.containsKey("journeyPart")) {
        if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java) ||
            Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
          __journeyPart = bundle.get("journeyPart") as JourneyPart?
        } else {
          throw UnsupportedOperationException(JourneyPart::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__journeyPart == null) {
          throw IllegalArgumentException("Argument \"journeyPart\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"journeyPart\" is missing and does not have an android:defaultValue")
      }

      return EditUserRouteFromToFragmentArgs(__plannerOptions, __journeyPart)
    }
  }
}
