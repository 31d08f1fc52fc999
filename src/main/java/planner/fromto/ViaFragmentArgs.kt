/*
 * Rebuilds the via screen's navigation argument from a Bundle. The via key must exist, but its
 * value may be null, and the PlannerLocation type must be Parcelable or Serializable.
 */
package planner.fromto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.domain.PlannerLocation

data class ViaFragmentArgs(
  val via: PlannerLocation?,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ViaFragmentArgs {
      bundle.setClassLoader(ViaFragmentArgs::class.java.classLoader)
      // Unlike the from/to arguments, a stored null here is accepted and passed through; only an
      // absent key throws.
      val __via : PlannerLocation?
      if (bundle.containsKey("via")) {
        if (Parcelable::class.java.isAssignableFrom(PlannerLocation::class.java) ||
            Serializable::class.java.isAssignableFrom(PlannerLocation::class.java)) {
          __via = bundle.get("via") as PlannerLocation?
        } else {
          throw UnsupportedOperationException(PlannerLocation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"via\" is missing and does not have an android:defaultValue")
      }
      return ViaFragmentArgs(__via)
    }
  }
}
