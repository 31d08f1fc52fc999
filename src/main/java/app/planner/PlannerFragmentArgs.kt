/*
 * Rebuilds the navigation arguments from a Bundle. fromBundle sets the class loader, requires the
 * "plannerInfo" key, reads it as PlannerInfo, and throws IllegalArgumentException if the key is
 * missing or its value is null.
 */
package app.planner

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.domain.PlannerInfo

public data class PlannerFragmentArgs(
  public val plannerInfo: PlannerInfo,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PlannerFragmentArgs {
      // The bundle needs this class loader before reading so that a parcelled PlannerInfo can be
      // resolved to its class.
      bundle.setClassLoader(PlannerFragmentArgs::class.java.classLoader)
      val __plannerInfo : PlannerInfo?
      if (bundle.containsKey("plannerInfo")) {
        // The value is read only if PlannerInfo is Parcelable or Serializable; otherwise
        // UnsupportedOperationException is thrown.
        if (Parcelable::class.java.isAssignableFrom(PlannerInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(PlannerInfo::class.java) ) {
          __plannerInfo = bundle.get("plannerInfo") as PlannerInfo?
        } else {
          throw UnsupportedOperationException(PlannerInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__plannerInfo == null) {
          throw IllegalArgumentException("Argument \"plannerInfo\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"plannerInfo\" is missing and does not have an android:defaultValue")
      }
      return PlannerFragmentArgs(__plannerInfo)
    }
  }
}
