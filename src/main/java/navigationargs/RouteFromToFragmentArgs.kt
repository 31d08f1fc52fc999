/*
 * Restores this route screen's plannerOptions and journeyPart arguments from a Bundle. Each
 * required key goes through the same sequence: presence, a runtime check that its type is
 * Parcelable or Serializable, a nullable cast, then a null check. Any failing step throws, and no
 * args object is built.
 */
package navigationargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerOptions

data class RouteFromToFragmentArgs(
    val plannerOptions: PlannerOptions,
    val journeyPart: JourneyPart
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RouteFromToFragmentArgs {
      // The bundle's loader is set to this class's before get is called, so custom Parcelable
      // values can be resolved.
      bundle.classLoader = RouteFromToFragmentArgs::class.java.classLoader
      val __plannerOptions : PlannerOptions?
      if (bundle.containsKey("plannerOptions")) {
        if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          __plannerOptions = bundle.get("plannerOptions") as PlannerOptions?
        } else {
          throw UnsupportedOperationException(PlannerOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // An explicit null under the key counts as an error because the property is non-null.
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
          // A value of some other class under this key fails the cast with ClassCastException.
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

      // Both values are non-null here; the data class gives equality over the two fields.
      return RouteFromToFragmentArgs(__plannerOptions, __journeyPart)
    }
  }
}
