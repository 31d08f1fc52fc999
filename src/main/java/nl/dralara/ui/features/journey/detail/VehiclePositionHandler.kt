/*
 * Vehicle position callback. It logs the click to analytics first, then hands the selected
 * position data to the fragment's view model through showVehiclePosition.
 */
package nl.dralara.ui.features.journey.detail

internal class VehiclePositionHandler(private val fragment: JourneyDetailFragment) :
    (JourneyItem.VehiclePositionData) -> Unit {
    override fun invoke(p1: JourneyItem.VehiclePositionData) = onVehiclePositionSelected(p1)

    private fun onVehiclePositionSelected(vehiclePositionData: JourneyItem.VehiclePositionData) {
        fragment.analyticsService.logVehiclePositionClick()
        fragment.viewModel.showVehiclePosition(vehiclePositionData = vehiclePositionData)
    }
}
