/*
 * Builds the navigation requests that leave the home edit screen. Each private action class pairs
 * a fixed action id with the values to hand to the destination. The companion factories are the
 * only way to create these actions, and they return them as plain NavDirections. The navigation
 * component reads actionId and arguments, and a new Bundle is assembled on every read of
 * arguments. Equality and hashing follow the carried values, so requests built from equal values
 * compare equal. Adding a location carries no values and uses a bare action id.
 */
package nl.dralara.ui.features.home.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.PlannerOptions
import nl.dralara.services.api.model.ApiNormalLocation

public abstract class HomeEditFragmentDirections {
  /**
   * Request to edit a saved location, carrying a required location and an optional one stored
   * under previousNormalLocation.
   */
  private class ToEditSaveLocationDetailAction(
    public val normalLocation: ApiNormalLocation,
    public val previousNormalLocation: ApiNormalLocation?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home_edit_fragment_to_edit_save_location_detail_fragment

    /**
     * The storage call is chosen at run time by which interface ApiNormalLocation implements.
     * Parcelable wins when both apply and Serializable is the fallback. With neither, the getter
     * throws UnsupportedOperationException rather than return a bundle without the required value.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putParcelable("normalLocation", this.normalLocation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putSerializable("normalLocation", this.normalLocation as Serializable)
        } else {
          throw UnsupportedOperationException("${ApiNormalLocation::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          // The nullable cast lets a null previous location be stored as a null entry, so the key
          // is present either way.
          result.putParcelable("previousNormalLocation", this.previousNormalLocation as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putSerializable("previousNormalLocation", this.previousNormalLocation as
              Serializable?)
        } else {
          throw UnsupportedOperationException("${ApiNormalLocation::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * The type check also keeps the other action classes here from comparing equal, even with the
     * same values.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToEditSaveLocationDetailAction) return false

      if (this.normalLocation != other.normalLocation) return false
      if (this.previousNormalLocation != other.previousNormalLocation) return false

      return true
    }

    /**
     * A null previous location adds 0. For example, if normalLocation hashes to 5 and
     * previousNormalLocation is null, the result is 31 * 5 + 0 = 155.
     */
    public override fun hashCode(): Int {
      var result = normalLocation.hashCode()
      result = 31 * result + (previousNormalLocation?.hashCode() ?: 0)
      return result
    }

    /**
     * The text uses the action's long name and the bundle key names, not this class's name.
     */
    public override fun toString(): String =
        "ActionHomeEditFragmentToEditSaveLocationDetailFragment(normalLocation=$normalLocation, previousNormalLocation=$previousNormalLocation)"
  }

  /**
   * Same shape, bundle keys and exception rule as the location-detail action; only the action id,
   * and so the destination, differs.
   */
  private class ToEditSaveStopDetailAction(
    public val normalLocation: ApiNormalLocation,
    public val previousNormalLocation: ApiNormalLocation?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home_edit_fragment_to_edit_save_stop_detail_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putParcelable("normalLocation", this.normalLocation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putSerializable("normalLocation", this.normalLocation as Serializable)
        } else {
          throw UnsupportedOperationException("${ApiNormalLocation::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putParcelable("previousNormalLocation", this.previousNormalLocation as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putSerializable("previousNormalLocation", this.previousNormalLocation as
              Serializable?)
        } else {
          throw UnsupportedOperationException("${ApiNormalLocation::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToEditSaveStopDetailAction) return false

      if (this.normalLocation != other.normalLocation) return false
      if (this.previousNormalLocation != other.previousNormalLocation) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = normalLocation.hashCode()
      result = 31 * result + (previousNormalLocation?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String =
        "ActionHomeEditFragmentToEditSaveStopDetailFragment(normalLocation=$normalLocation, previousNormalLocation=$previousNormalLocation)"
  }

  /**
   * Request to edit a route, carrying one non-null PlannerOptions under the key plannerOptions.
   */
  private class ToEditUserRouteAction(
    public val plannerOptions: PlannerOptions,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home_edit_fragment_to_edit_user_route_fragment

    /**
     * Same run-time choice applied to PlannerOptions: Parcelable first, then Serializable,
     * otherwise UnsupportedOperationException.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putParcelable("plannerOptions", this.plannerOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putSerializable("plannerOptions", this.plannerOptions as Serializable)
        } else {
          throw UnsupportedOperationException("${PlannerOptions::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToEditUserRouteAction) return false

      if (this.plannerOptions != other.plannerOptions) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = plannerOptions.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionHomeEditFragmentToEditUserRouteFragment(plannerOptions=$plannerOptions)"
  }

  /**
   * The optional location goes under the key stopSearchFragmentArgs, not under the property name.
   */
  private class ToSaveStopSearchAction(
    public val stopSearchArgs: ApiNormalLocation?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home_edit_fragment_to_save_stop_search_fragment

    /**
     * There is no else branch here: if ApiNormalLocation were neither Parcelable nor Serializable,
     * nothing is stored and an empty Bundle comes back. A null location is stored as a null entry.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putParcelable("stopSearchFragmentArgs", this.stopSearchArgs as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ApiNormalLocation::class.java)) {
          result.putSerializable("stopSearchFragmentArgs", this.stopSearchArgs as Serializable?)
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToSaveStopSearchAction) return false

      if (this.stopSearchArgs != other.stopSearchArgs) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = stopSearchArgs?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String =
        "ActionHomeEditFragmentToSaveStopSearchFragment(stopSearchFragmentArgs=$stopSearchArgs)"
  }

  /**
   * Same key and value type as the edit-route action, but a different action id.
   */
  private class ToUserRouteAction(
    public val plannerOptions: PlannerOptions,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home_edit_fragment_to_user_route_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putParcelable("plannerOptions", this.plannerOptions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
          result.putSerializable("plannerOptions", this.plannerOptions as Serializable)
        } else {
          throw UnsupportedOperationException("${PlannerOptions::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToUserRouteAction) return false

      if (this.plannerOptions != other.plannerOptions) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = plannerOptions.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionHomeEditFragmentToUserRouteFragment(plannerOptions=$plannerOptions)"
  }

  public companion object {
    /**
     * The second parameter, named location here, becomes previousNormalLocation in the action and
     * its bundle.
     */
    public fun actionEditLocation(normalLocation: ApiNormalLocation,
        location: ApiNormalLocation?): NavDirections = ToEditSaveLocationDetailAction(normalLocation,
        location)

    public fun actionEditStop(normalLocation: ApiNormalLocation, location: ApiNormalLocation?):
        NavDirections = ToEditSaveStopDetailAction(normalLocation, location)

    public fun actionEditRoute(plannerOptions: PlannerOptions): NavDirections = ToEditUserRouteAction(plannerOptions)

    /**
     * No values are passed, so an action-only direction with an empty argument bundle is enough.
     */
    public fun actionAddLocation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_edit_fragment_to_default_action)

    /**
     * The location defaults to null, so callers may open the stop search without one.
     */
    public fun actionAddStop(stopSearchArgs: ApiNormalLocation? = null): NavDirections =
        ToSaveStopSearchAction(stopSearchArgs)

    public fun actionAddRoute(plannerOptions: PlannerOptions): NavDirections =
        ToUserRouteAction(plannerOptions)
  }
}
