/*
 * Rebuilds the single required plannerOptions argument from a Bundle, setting the class loader
 * before reading. It throws IllegalArgumentException when the key is missing or null, and
 * UnsupportedOperationException when PlannerOptions is neither Parcelable nor Serializable.
 */
package navigationargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.domain.PlannerOptions

data class EditUserRouteViaFragmentArgs(
    val plannerOptions: PlannerOptions
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditUserRouteViaFragmentArgs {
      bundle.classLoader = EditUserRouteViaFragmentArgs::class.java.classLoader
      val __plannerOptions : PlannerOptions?
      if (bundle.containsKey("plannerOptions")) {
        // The type check is reflective and depends only on the PlannerOptions class, so either
        // every call takes this branch or none does.
        if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java) ||
            Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          __plannerOptions = bundle.get("plannerOptions") as PlannerOptions?
        } else {
          throw UnsupportedOperationException(PlannerOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__plannerOptions == null) {
          throw IllegalArgumentException("Argument \"plannerOptions\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"plannerOptions\" is missing and does not have an android:defaultValue")
      }

      // Reached only with a non-null value, matching the non-null property.
      return EditUserRouteViaFragmentArgs(__plannerOptions)
    }
  }
}
