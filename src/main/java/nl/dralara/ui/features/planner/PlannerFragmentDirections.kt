/*
 * Builds the navigation requests that lead away from the planner screen. Each request pairs a
 * navigation action id with a Bundle of arguments. Callers go through the companion factory
 * functions. Those return private data classes that hold the argument values and only build the
 * Bundle when `arguments` is read. Custom-typed values are stored as Parcelable or Serializable,
 * depending on which interface their declared class implements. Strings and booleans are stored
 * directly.
 */
package nl.dralara.ui.features.planner

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.JourneyIds
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.ui.features.journey.detail.JourneySource
import nl.dralara.ui.features.planner.select_shared.NortaLioArgs

public class PlannerFragmentDirections private constructor() {
  /**
   * Request for the detail screen. Each Bundle key is the same as the property name, so the
   * receiving side must read these exact keys. Because this is a data class, two requests with
   * equal values compare equal.
   */
  private data class ActionPlannerFragmentToDetailFragment(
    public val journeyIds: JourneyIds,
    public val plannerOptions: PlannerOptions,
    public val selectedJourneyId: String,
    public val journeySource: JourneySource,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_plannerFragment_to_detailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle is built on every read, so changing one returned Bundle does not affect
        // later reads.
        val result = Bundle()
        // The check looks at the declared class, not at the runtime instance. If the class
        // implements both interfaces, the Parcelable branch wins because it is tested first.
        if (Parcelable::class.java.isAssignableFrom(JourneyIds::class.java)) {
          result.putParcelable("journeyIds", this.journeyIds as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JourneyIds::class.java)) {
          result.putSerializable("journeyIds", this.journeyIds as Serializable)
        } else {
          // The failure happens when `arguments` is read, not when the request is created. A type
          // that implements neither interface is only caught at navigation time.
          throw UnsupportedOperationException(JourneyIds::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putParcelable("plannerOptions", this.plannerOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putSerializable("plannerOptions", this.plannerOptions as Serializable)
        } else {
          throw UnsupportedOperationException(PlannerOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This branch has no `else`. If JourneySource implements neither interface, the
        // "journeySource" key is left out of the Bundle and no exception is thrown.
        if (Parcelable::class.java.isAssignableFrom(JourneySource::class.java)) {
          result.putParcelable("journeySource", this.journeySource as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JourneySource::class.java)) {
          result.putSerializable("journeySource", this.journeySource as Serializable)
        }
        // The selected id is a plain String, so it needs no interface check.
        result.putString("selectedJourneyId", this.selectedJourneyId)
        return result
      }
  }

  /**
   * Request for the from/to selection screen. It carries the current options, the journey part
   * being edited and two flags.
   */
  private data class ActionPlannerFragmentToFromToFragment(
    public val plannerOptions: PlannerOptions,
    public val journeyPart: JourneyPart,
    public val useSavedExtraOptions: Boolean,
    public val isExtraOptionsSavingEnabled: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_plannerFragment_to_fromToFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putParcelable("plannerOptions", this.plannerOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putSerializable("plannerOptions", this.plannerOptions as Serializable)
        } else {
          throw UnsupportedOperationException(PlannerOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java)) {
          result.putParcelable("journeyPart", this.journeyPart as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
          result.putSerializable("journeyPart", this.journeyPart as Serializable)
        } else {
          throw UnsupportedOperationException(JourneyPart::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both flags are stored as primitive booleans under their property names.
        result.putBoolean("useSavedExtraOptions", this.useSavedExtraOptions)
        result.putBoolean("isExtraOptionsSavingEnabled", this.isExtraOptionsSavingEnabled)
        return result
      }
  }

  /**
   * Request for the select screen. It carries one argument object under the key "nortaLioArgs".
   */
  private data class ActionPlannerFragmentToNortaLioFragment(
    public val nortaLioArgs: NortaLioArgs,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_plannerFragment_to_nortaLioFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(NortaLioArgs::class.java)) {
          result.putParcelable("nortaLioArgs",
              this.nortaLioArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NortaLioArgs::class.java)) {
          result.putSerializable("nortaLioArgs",
              this.nortaLioArgs as Serializable)
        } else {
          throw UnsupportedOperationException(NortaLioArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Request for the via screen. Its only value may be null.
   */
  private data class ActionPlannerFragmentToViaFragment(
    public val via: PlannerLocation?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_plannerFragment_to_viaFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PlannerLocation::class.java)) {
          // The cast is to a nullable type, so a null `via` is still written. The "via" key is
          // present in the Bundle and maps to null.
          result.putParcelable("via", this.via as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PlannerLocation::class.java)) {
          result.putSerializable("via", this.via as Serializable?)
        } else {
          throw UnsupportedOperationException(PlannerLocation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Each factory returns the NavDirections interface, so callers never see the private classes.
   * They can only build a request through these functions.
   */
  public companion object {
    public fun actionPlannerFragmentToDetailFragment(
      journeyIds: JourneyIds,
      plannerOptions: PlannerOptions,
      selectedJourneyId: String,
      journeySource: JourneySource,
    ): NavDirections = ActionPlannerFragmentToDetailFragment(journeyIds, plannerOptions,
        selectedJourneyId, journeySource)

    public fun actionPlannerFragmentToFromToFragment(
      plannerOptions: PlannerOptions,
      journeyPart: JourneyPart,
      useSavedExtraOptions: Boolean,
      isExtraOptionsSavingEnabled: Boolean,
    ): NavDirections = ActionPlannerFragmentToFromToFragment(plannerOptions, journeyPart,
        useSavedExtraOptions, isExtraOptionsSavingEnabled)

    /**
     * This action carries no arguments. ActionOnlyNavDirections supplies just the action id with
     * an empty argument Bundle.
     */
    public fun actionPlannerFragmentToEmptyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_plannerFragment_to_emptyFragment)

    public fun actionPlannerFragmentToNortaLioFragment(nortaLioArgs:
        NortaLioArgs): NavDirections =
        ActionPlannerFragmentToNortaLioFragment(nortaLioArgs)

    /**
     * Passing null is allowed here. The null reaches the Bundle as a present "via" key with a null
     * value.
     */
    public fun actionPlannerFragmentToViaFragment(via: PlannerLocation?): NavDirections =
        ActionPlannerFragmentToViaFragment(via)
  }
}
