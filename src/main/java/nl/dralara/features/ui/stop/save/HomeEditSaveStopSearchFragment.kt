/*
 * Runs a stop search through StopSearchBaseFragment and moves to the detail screen once a concrete
 * location is picked. The input starts with the label of the currentLocation navigation argument,
 * and that argument is passed on to the detail screen.
 */
package nl.dralara.features.ui.stop.save

import android.view.View
import androidx.navigation.fragment.navArgs
import extensions.setInputText
import nl.dralara.features.ui.stop.save.HomeEditSaveStopSearchDirections
import nav.HomeEditSaveStopSearchViewModel
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation
import viewholder.FragmentViewHolder

class HomeEditSaveStopSearchFragment : StopSearchBaseFragment() {
    /**
     * viewModel reads the navigation arguments through navArgs, which parses them on first access
     * and then caches them.
     */
    private val navArgsLazy = navArgs<HomeEditSaveStopSearchViewModel>()
    private val viewModel get() = navArgsLazy.value

    override fun onLocationSelected(location: ApiLocation?) {
        handleLocation(location) {
            // A null selection maps to null and falls to else, doing nothing. A Current selection
            // calls requestCurrentLocation instead of navigating.
            when (location?.toPlannerLocation()) {
                is PlannerLocation.Current -> {
                    locationFieldHelper.requestCurrentLocation()
                }

                is PlannerLocation.Location -> {
                    // A Location whose ApiLocation is not an ApiNormalLocation ends the block
                    // without navigating, because actionShowDetail takes an ApiNormalLocation.
                    val normalLocation = location as? ApiNormalLocation ?: return@handleLocation
                    navigateTo(HomeEditSaveStopSearchDirections.actionShowDetail(normalLocation, viewModel.currentLocation))
                }

                else -> Unit
            }
        }
    }

    override fun createHolder(): FragmentViewHolder {
        return FragmentViewHolder()
    }

    override fun setupView(view: View, isRecreated: Boolean) {
        // currentLocation may be null, which gives null text to both the input and the field
        // helper. Both are filled before super.setupView runs.
        val custumotLocation = viewModel.currentLocation
        val currentText = custumotLocation?.label
        binding.locationSearchInput.setInputText(currentText)
        locationFieldHelper.setLocation(currentText)
        super.setupView(view, isRecreated)
    }
}
