package app.pelvirio.compose

import androidx.annotation.StringRes
import nl.dralara.R

/**
 * The tabs of the saved journeys screen, in their order on screen: the journeys still to come,
 * then the ones that have departed.
 */
enum class JourneyTab(@StringRes val titleRes: Int) {
    Future(R.string.saved_journeys_tab_future),
    Past(R.string.saved_journeys_tab_past),
}
