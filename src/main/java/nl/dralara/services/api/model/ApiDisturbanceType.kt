/*
 * Disturbance kinds, each tied to an Android string resource that supplies its display label.
 */
package nl.dralara.services.api.model

import nl.dralara.R

enum class ApiDisturbanceType(val stringRes: Int) {
    Unplanned(R.string.disturbance_type_unplanned),
    Planned(R.string.disturbance_type_planned)
}
