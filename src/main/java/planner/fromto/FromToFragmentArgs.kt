/*
 * Rebuilds the from/to screen's navigation arguments from a Bundle. The plannerOptions and
 * journeyPart keys must be present and non-null, and each of them fails with a specific exception
 * otherwise. The two Boolean flags are optional and fall back to true, the same defaults the
 * constructor declares.
 */
package planner.fromto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerOptions

data class FromToFragmentArgs(
  val plannerOptions: PlannerOptions,
  val journeyPart: JourneyPart,
  val useSavedExtraOptions: Boolean = true,
  val isExtraOptionsSavingEnabled: Boolean = true,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FromToFragmentArgs {
      // Sets the class loader before any read so the bundle can unmarshal the app's own Parcelable
      // or Serializable types such as PlannerOptions.
      bundle.setClassLoader(FromToFragmentArgs::class.java.classLoader)
      val __plannerOptions : PlannerOptions?
      if (bundle.containsKey("plannerOptions")) {
        // This check tests the declared class rather than the stored value, so it passes or fails
        // the same way on every call.
        if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          __plannerOptions = bundle.get("plannerOptions") as PlannerOptions?
        } else {
          throw UnsupportedOperationException(PlannerOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected here, separately from the missing-key case
        // handled at the end of this block.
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
      val __useSavedExtraOptions : Boolean
      // The containsKey check is needed because getBoolean returns false for an absent key, which
      // would override the intended default of true.
      if (bundle.containsKey("useSavedExtraOptions")) {
        __useSavedExtraOptions = bundle.getBoolean("useSavedExtraOptions")
      } else {
        __useSavedExtraOptions = true
      }
      val __isExtraOptionsSavingEnabled : Boolean
      if (bundle.containsKey("isExtraOptionsSavingEnabled")) {
        __isExtraOptionsSavingEnabled = bundle.getBoolean("isExtraOptionsSavingEnabled")
      } else {
        __isExtraOptionsSavingEnabled = true
      }
      // The positional order must match the constructor's parameter order.
      return FromToFragmentArgs(__plannerOptions, __journeyPart, __useSavedExtraOptions,
          __isExtraOptionsSavingEnabled)
    }
  }
}
