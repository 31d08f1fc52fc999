/*
 * Optional WmoType plus a transport-on-demand flag, which defaults to true.
 */
package app.planner

import nl.dralara.services.api.model.WmoType

data class OptionalToggleData(
    val wmoType: WmoType? = null,
    val hasTransportOnDemand: Boolean = true
)
