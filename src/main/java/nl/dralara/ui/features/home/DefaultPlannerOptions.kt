package nl.dralara.ui.features.home

import nl.dralara.domain.JourneyMile
import nl.dralara.services.api.model.ApiPlannerLocation
import nl.dralara.services.api.model.ApiPlannerOptions

/**
 * Planner options with the plain defaults (walking first and last mile, no via, no exclusions,
 * no extra interchange time, departing now) between two named places, for sample home items.
 */
fun defaultPlannerOptions(
    from: String = "Rotterdam Centraal",
    to: String = "Utrecht Centraal",
) = ApiPlannerOptions(
    from = ApiPlannerLocation(id = from, label = from, latLong = null),
    to = ApiPlannerLocation(id = to, label = to, latLong = null),
    via = null,
    modalitiesToExclude = null,
    planWithAccessibility = null,
    limitWalking = null,
    extraInterchangeTime = 0,
    firstMile = JourneyMile.Walking,
    lastMile = JourneyMile.Walking,
    travelType = null,
    dateTime = null,
)
