/*
 * Each constant is one analytics event with two names: a pair of string resource ids that differ
 * only by the planner or route prefix, so a new constant needs both strings defined.
 */
package analytics

import androidx.annotation.StringRes
import nl.dralara.R

/**
 * A change or choice in the planner's options and locations. planner and route are the event
 * names on the planner and while editing a saved route (RouteType).
 */
enum class JourneyInfo(@StringRes val planner: Int, @StringRes val route: Int) {
    AccessibilityChanged(R.string.analytics_event_planner_accessibility_changed, R.string.analytics_event_route_accessibility_changed),
    DatetimeChanged(R.string.analytics_event_planner_datetime_changed, R.string.analytics_event_route_datetime_changed),
    ExtraOptions(R.string.analytics_event_planner_extra_options, R.string.analytics_event_route_extra_options),
    FirstMileChanged(R.string.analytics_event_planner_first_mile_changed, R.string.analytics_event_route_first_mile_changed),
    /**
     * The from, to and via location choices are separate constants, so each location field reports
     * under its own pair of event names.
     */
    FromLocationSelected(R.string.analytics_event_planner_from_location_selected, R.string.analytics_event_route_from_location_selected),
    InterchangetimeChanged(R.string.analytics_event_planner_interchangetime_changed, R.string.analytics_event_route_interchangetime_changed),
    LastMileChanged(R.string.analytics_event_planner_last_mile_changed, R.string.analytics_event_route_last_mile_changed),
    LimitWalkingChanged(R.string.analytics_event_planner_limit_walking_changed, R.string.analytics_event_route_limit_walking_changed),
    /**
     * Each modality has its own constant rather than one shared event with a parameter, because
     * the enum holds only the two names; another modality needs a new constant and its two
     * strings.
     */
    ModalityBusChanged(R.string.analytics_event_planner_modality_bus_changed, R.string.analytics_event_route_modality_bus_changed),
    ModalityFerryChanged(R.string.analytics_event_planner_modality_ferry_changed, R.string.analytics_event_route_modality_ferry_changed),
    ModalityOnDemandChanged(R.string.analytics_event_planner_modality_on_demand_changed, R.string.analytics_event_route_modality_on_demand_changed),
    ModalitySubwayChanged(R.string.analytics_event_planner_modality_subway_changed, R.string.analytics_event_route_modality_subway_changed),
    ModalityTrainChanged(R.string.analytics_event_planner_modality_train_changed, R.string.analytics_event_route_modality_train_changed),
    ModalityTramChanged(R.string.analytics_event_planner_modality_tram_changed, R.string.analytics_event_route_modality_tram_changed),
    ModalityWithSurchargeChanged(R.string.analytics_event_planner_modality_with_surcharge_changed, R.string.analytics_event_route_modality_with_surcharge_changed),
    /**
     * NowSelected and DatetimeChanged are distinct constants, so each reports under its own event
     * names.
     */
    NowSelected(R.string.analytics_event_planner_now_selected, R.string.analytics_event_route_now_selected),
    Other(R.string.analytics_event_planner_other, R.string.analytics_event_route_other),
    Payment(R.string.analytics_event_planner_payment, R.string.analytics_event_route_payment),
    SwapSelected(R.string.analytics_event_planner_swap_selected, R.string.analytics_event_route_swap_selected),
    ToLocationSelected(R.string.analytics_event_planner_to_location_selected, R.string.analytics_event_route_to_location_selected),
    /**
     * The constants are in alphabetical order, so a new one put in its alphabetical place shifts
     * the ordinals of all after it; that matters only to code that relies on ordinals.
     */
    ViaLocationSelected(R.string.analytics_event_planner_via_location_selected, R.string.analytics_event_route_via_location_selected);
}
