/*
 * Rebuilds the user route screen's navigation arguments from a Bundle, requiring a non-null
 * PlannerOptions under the "plannerOptions" key. fromBundle checks three things in order: that the
 * key is present, that the type is Parcelable or Serializable, and that the value is not null.
 * Each failed step throws its own exception.
 */
package app.planner.userroute

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.domain.PlannerOptions

data class UserRouteFragmentArgs(
    val plannerOptions: PlannerOptions,
) : NavArgs {
    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserRouteFragmentArgs {
            // Points the bundle at this class's loader so a stored PlannerOptions can be read
            // back.
            bundle.classLoader = UserRouteFragmentArgs::class.java.classLoader
            val __plannerOptions: PlannerOptions?
            if (bundle.containsKey("plannerOptions")) {
                if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java) ||
                    Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)
                ) {
                    __plannerOptions = bundle.get("plannerOptions") as PlannerOptions?
                } else {
                    throw UnsupportedOperationException(
                        PlannerOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"plannerOptions\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null passes both earlier checks and is rejected only
            // here.
            if (__plannerOptions == null) {
                throw IllegalArgumentException("Argument \"plannerOptions\" is marked as non-null but was passed a null value.")
            }
            return UserRouteFragmentArgs(__plannerOptions)
        }
    }
}
