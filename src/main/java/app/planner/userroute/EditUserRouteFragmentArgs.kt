/*
 * Rebuilds the navigation argument holding PlannerOptions from a Bundle. It throws when the key is
 * absent, when the type cannot be stored in a Bundle, or when the stored value is null.
 */
package app.planner.userroute

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.domain.PlannerOptions

data class EditUserRouteFragmentArgs(
    val plannerOptions: PlannerOptions,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditUserRouteFragmentArgs {
            // The class loader is set before any read so that a parcelled PlannerOptions can be
            // unmarshalled with this app's classes.
            bundle.classLoader = EditUserRouteFragmentArgs::class.java.classLoader
            val plannerOptions: PlannerOptions? =
                if (bundle.containsKey("plannerOptions")) {
                    if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)
                    ) {
                        // A value of another type stored under this key makes the cast throw
                        // ClassCastException.
                        bundle["plannerOptions"] as PlannerOptions?
                    } else {
                        throw UnsupportedOperationException(PlannerOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"plannerOptions\" is missing and does not have an android:defaultValue")
                }
            // This catches a key that is present but mapped to null, because the property is
            // non-null.
            if (plannerOptions == null) {
                throw IllegalArgumentException("Argument \"plannerOptions\" is marked as non-null but was passed a null value.")
            }
            return EditUserRouteFragmentArgs(plannerOptions)
        }
    }
}
