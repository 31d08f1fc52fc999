/*
 * Mutable holder for two optional advertisement parameter sets, each null until assigned.
 */
package app.planner

import nl.dralara.services.api.model.ApiAdvertisementParameters

data class AdvertisementParametersForFasterLoading(
    var parametersOverviewOne: ApiAdvertisementParameters? = null,
    var parametersOverviewContentMiddle: ApiAdvertisementParameters? = null,
)
