/*
 * Builds navigation actions that lead from the saved-journeys screen to either the detail screen
 * or the planner screen, each a NavDirections pairing a fixed action id with an argument Bundle.
 * Callers reach them only through the two companion factories. The private action classes hold the
 * arguments and pack them into a fresh Bundle each time arguments is read. They choose
 * putParcelable or putSerializable by checking each argument's declared type at runtime.
 */
package nl.dralara.ui.features.pelvirio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.JourneyIds
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.PlannerOptions
import nl.dralara.ui.features.journey.detail.JourneySource

class SavedJourneysFragmentDirections private constructor() {
  /**
   * Carries the four arguments for the detail screen, and equality and hashing cover all four, so
   * two actions with the same arguments compare equal.
   */
  private data class ToDetailFragmentAction(
    private val journeyIds: JourneyIds,
    private val plannerOptions: PlannerOptions,
    private val selectedJourneyId: String,
    private val journeySource: JourneySource
  ) : NavDirections {
    override val actionId: Int = R.id.action_savedJourneysFragment_to_detailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class, not on the value, so the same branch is taken on
        // every call, and if JourneyIds implements neither interface, reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(JourneyIds::class.java)) {
          result.putParcelable("journeyIds", this.journeyIds as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JourneyIds::class.java)) {
          result.putSerializable("journeyIds", this.journeyIds as Serializable)
        } else {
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
        // Unlike the other arguments, JourneySource has no throwing branch: if it is neither
        // Parcelable nor Serializable, the key is simply left out of the Bundle.
        if (Parcelable::class.java.isAssignableFrom(JourneySource::class.java)) {
          result.putParcelable("journeySource", this.journeySource as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JourneySource::class.java)) {
          result.putSerializable("journeySource", this.journeySource as Serializable)
        }
        // The selected id is a plain String and goes in without a type check.
        result.putString("selectedJourneyId", this.selectedJourneyId)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToDetailFragmentAction) return false
      if (this.journeyIds != other.journeyIds) return false
      if (this.plannerOptions != other.plannerOptions) return false
      if (this.selectedJourneyId != other.selectedJourneyId) return false
      if (this.journeySource != other.journeySource) return false
      return true
    }

    /**
     * Combines the four field hashes with the usual multiplier 31, in the same field order that
     * equals compares them.
     */
    override fun hashCode(): Int {
      var result = journeyIds.hashCode()
      result = 31 * result + plannerOptions.hashCode()
      result = 31 * result + selectedJourneyId.hashCode()
      result = 31 * result + journeySource.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionSavedJourneysFragmentToDetailFragment(journeyIds=$journeyIds, plannerOptions=$plannerOptions, selectedJourneyId=$selectedJourneyId, journeySource=$journeySource)"
  }

  /**
   * Carries only the planner info for the planner screen, so its Bundle holds the single key
   * plannerInfo.
   */
  private data class ToPlannerFragmentAction(
    private val plannerInfo: PlannerInfo
  ) : NavDirections {
    override val actionId: Int = R.id.action_savedJourneysFragment_to_plannerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
          result.putParcelable("plannerInfo", this.plannerInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlannerInfo::class.java)) {
          result.putSerializable("plannerInfo", this.plannerInfo as Serializable)
        } else {
          throw UnsupportedOperationException(PlannerInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToPlannerFragmentAction) return false
      if (this.plannerInfo != other.plannerInfo) return false
      return true
    }

    override fun hashCode(): Int = plannerInfo.hashCode()

    override fun toString(): String =
        "ActionSavedJourneysFragmentToPlannerFragment(plannerInfo=$plannerInfo)"
  }

  companion object {
    /**
     * Returns the action typed as NavDirections, so callers never see the private class, and the
     * Bundle is built only when navigation reads arguments.
     */
    fun toDetailFragment(
      journeyIds: JourneyIds,
      plannerOptions: PlannerOptions,
      selectedJourneyId: String,
      journeySource: JourneySource
    ): NavDirections = ToDetailFragmentAction(journeyIds, plannerOptions, selectedJourneyId, journeySource)

    /**
     * Wraps the planner info the same way for the planner screen.
     */
    fun toPlannerFragment(plannerInfo: PlannerInfo): NavDirections =
        ToPlannerFragmentAction(plannerInfo)
  }
}
