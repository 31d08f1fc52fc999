package app.disturbances

import nl.dralara.services.api.model.ApiDisturbanceSubject

/**
 * State for displaying single disturbance data.
 */
data class DisturbanceDetailViewState(
    val disturbanceId: String,
    val title: String,
    val subjects: List<ApiDisturbanceSubject>
)
