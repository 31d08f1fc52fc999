/*
 * Callback that passes the received disturbance id unchanged to the fragment's openDisturbance.
 */
package nl.dralara.ui.features.journey.detail

internal class DisturbanceClickHandler(private val fragment: JourneyDetailFragment) :
    (String) -> Unit {
    override fun invoke(p1: String) = onDisturbanceClick(p1)
    private fun onDisturbanceClick(disturbanceId: String) {
        fragment.openDisturbance(disturbanceId)
    }
}
