/*
 * Builds the navigation actions that leave the journey-leg screen. Each private action class pairs
 * one destination action id with a single string argument, and the companion's two factories are
 * the only way to create them, returning them typed as plain NavDirections so callers never see
 * the concrete classes.
 */
package nl.dralara.ui.features.journey.leg

import android.os.Bundle
import androidx.navigation.NavDirections
import nl.dralara.R

public class JourneyLegFragmentDirections private constructor() {
  private data class ToDisturbanceDetailAction(
    private val disturbanceId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_journeyLegFragment_to_disturbanceDetailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A new Bundle is built on every read of arguments, so callers never share one instance.
        // The key string must stay identical to the argument name declared for the destination.
        result.putString("disturbanceId", this.disturbanceId)
        return result
      }

    override fun toString(): String =
        "ActionJourneyLegFragmentToDisturbanceDetailFragment(disturbanceId=" + disturbanceId + ")"
  }

  private data class ToStopAction(
    private val locationId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_journeyLegFragment_to_stopFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Same pattern as the disturbance action: a fresh Bundle on each read, with one string
        // under a fixed key.
        result.putString("locationId", this.locationId)
        return result
      }

    override fun toString(): String =
        "ActionJourneyLegFragmentToStopFragment(locationId=" + locationId + ")"
  }

  public companion object {
    public fun disturbance(disturbanceId: String): NavDirections =
        ToDisturbanceDetailAction(disturbanceId)

    public fun location(locationId: String): NavDirections = ToStopAction(locationId)
  }
}
