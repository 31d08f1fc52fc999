/*
 * Callback that unpacks a FlexOvDetails item and passes its provider, location and modality, in
 * that order, to the fragment's openFlexOvDetail.
 */
package nl.dralara.ui.features.journey.detail

internal class FlexOvDetailsHandler(private val fragment: JourneyDetailFragment) :
    (JourneyItem.FlexOvDetails) -> Unit {
    override fun invoke(p1: JourneyItem.FlexOvDetails) = onFlexOvDetailsSelected(p1)

    private fun onFlexOvDetailsSelected(flexOvDetails: JourneyItem.FlexOvDetails) {
        fragment.openFlexOvDetail(
            flexOvDetails.provider,
            flexOvDetails.location,
            flexOvDetails.modality
        )
    }
}
