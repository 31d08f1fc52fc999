/*
 * Rebuilds the navigation arguments for the disturbance detail screen from a Bundle. fromBundle
 * reads each key on its own and leaves a missing key as null, so both fields are optional.
 */
package app.disturbances

import androidx.navigation.NavArgs

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import nl.dralara.services.api.model.ApiDisturbance

data class DisturbanceDetailFragmentArgs(
  val disturbanceId: String? = null,
  val disturbance: ApiDisturbance? = null
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DisturbanceDetailFragmentArgs {
      // The class loader is set before reading, so the bundle can unmarshal a parcelled
      // ApiDisturbance.
      bundle.setClassLoader(DisturbanceDetailFragmentArgs::class.java.classLoader)
      val __disturbanceId : String?
      if (bundle.containsKey("disturbanceId")) {
        __disturbanceId = bundle.getString("disturbanceId")
      } else {
        __disturbanceId = null
      }
      val __disturbance : ApiDisturbance?
      if (bundle.containsKey("disturbance")) {
        // The type check runs before the cast. If ApiDisturbance is neither Parcelable nor
        // Serializable, fromBundle throws instead of returning.
        if (Parcelable::class.java.isAssignableFrom(ApiDisturbance::class.java) ||
            Serializable::class.java.isAssignableFrom(ApiDisturbance::class.java)) {
          __disturbance = bundle.get("disturbance") as ApiDisturbance?
        } else {
          throw UnsupportedOperationException(ApiDisturbance::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __disturbance = null
      }
      return DisturbanceDetailFragmentArgs(__disturbanceId, __disturbance)
    }
  }
}
