/*
 * Leg states that also serve as an analytics parameter. Each constant carries the value that is
 * logged, and all of them share one parameter name resource.
 */
package nl.dralara.services.api.model

import analytics.AnalyticsService
import nl.dralara.R

enum class ApiReservationLegState(
  override val analyticsEventParamValue: String
) : AnalyticsService.AnalyticsParam {
  NotStarted("not_started"),
  InUse("in_use"),
  Paused("paused"),
  Finished("finished"),
  Cancelled("cancelled"),
  Unknown("unknown");

  override val analyticsEventParam = R.string.analytics_event_param_name_reservation_leg_state

  fun isActiveTrip() = when(this) {
    NotStarted, InUse, Paused -> true
    Finished, Cancelled, Unknown -> false
  }

  /**
   * Only InUse counts as unlocked. Paused still counts as an active trip but is reported as
   * locked.
   */
  fun isUnlocked() = when(this) {
    NotStarted, Paused, Finished, Cancelled -> false
    InUse -> true
    Unknown -> false
  }
}
