/*
 * Checks whether the user has an active rental and navigates on from there. A refresh is requested
 * when the view is ready, on retry and on pull-to-refresh. The view model's Result<RentalState> is
 * observed and passed to contentState, which handles the loading, error and success display. On
 * success, handleViewState goes to the rental trip action for an active rental, or to the
 * facilities map with a rent-vehicle goal when there is none. The map's starting position is a
 * developer fake location if one is set, and otherwise the default map location.
 */
package nl.dralara.ui.features.rental.check_state

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import toolbar.bindSupportMenu
import app.android.util.dismissKeyboard
import app.binding.SearchResultsBinding
import app.directions.MapDefaults
import app.navigation.navigate
import app.preferences.DeveloperPrefs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.dralara.domain.Result
import nl.dralara.ui.components.deprecated_view.DeprecatedViewToggleListener
import nl.dralara.ui.features.rental.domain.MapCurrentLocation
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import nl.dralara.ui.features.rental.domain.RentalFacilitiesGoal

@AndroidEntryPoint
class RentalCheckFragment : RentalCheckHiltFragment<SearchResultsBinding>() {

    override val screenNameRes: Int? = null

    @Inject
    lateinit var developerPreferencesService: DeveloperPrefs

    private val viewModel by viewModels<RentalCheckViewModel>()

    override fun onViewReady(view: View, initialState: Boolean) {
        with(binding) {
            rentalCheckToolbar.setNavigationOnClickListener {
                dismissKeyboard()
            }
            this@RentalCheckFragment.bindSupportMenu(rentalCheckToolbar) {
                navigate(RentalCheckDirections.toNavigationTarget())
            }
            locationsSearchView.setInputEnabled(false)
            contentState.setOnRetryListener { viewModel.refresh() }
            refresh.setOnRefreshListener {
                viewModel.refresh()
            }
            // Null results are skipped, and tying the observer to viewLifecycleOwner stops it from
            // touching the binding after the view is destroyed.
            viewModel.state.observe(viewLifecycleOwner) { result ->
                result?.let { bindResult(binding, it) }
            }
        }

        // This first refresh runs every time the view becomes ready, separately from the retry and
        // pull-to-refresh triggers.
        viewModel.refresh()
    }

    private fun bindResult(
        binding: SearchResultsBinding,
        result: Result<RentalState>,
    ) {
        // When contentState toggles loading, the pull-to-refresh spinner is always stopped and the
        // separate loader is shown only while loading.
        val loadingListener = object : DeprecatedViewToggleListener {
            override fun onToggle(isLoading: Boolean) {
                binding.refresh.isRefreshing = false
                binding.rentalCheckLoader.isGone = !isLoading
            }
        }
        // handleViewState is passed as the success handler, and the trailing block hides the
        // search view.
        binding.contentState.showResult(result, loadingListener, ::handleViewState) {
            binding.locationsSearchView.isVisible = false
        }
    }

    private fun handleViewState(viewState: RentalState) = with(binding) {
        // The loader is made visible before navigating away in both branches.
        rentalCheckLoader.isVisible = true
        when (viewState) {
            // Without an active rental the check immediately navigates to the facilities map with renting a vehicle
            // as the goal.
            RentalState.Inactive -> {
                val mockLocation = developerPreferencesService.fakeLocation.singleLocation
                // Without a developer location, start from the default map position
                val arguments = if (mockLocation != null) {
                    val currentLocation = MapCurrentLocation(
                        mockLocation,
                        liveUpdateGpsLocation = true,
                    )
                    RentalFacilitiesArguments(
                        mapArguments = currentLocation,
                        goal = RentalFacilitiesGoal.RentVehicle,
                    )
                } else {
                    // Example: with no fake location set, the map opens at
                    // MapDefaults.DEFAULT_LOCATION at zoom 7.0; the fake-location branch passes no
                    // zoomLevel, so MapCurrentLocation's own default applies.
                    val currentLocation = MapCurrentLocation(MapDefaults.DEFAULT_LOCATION, zoomLevel = 7.0, liveUpdateGpsLocation = true)
                    RentalFacilitiesArguments(
                        mapArguments = currentLocation,
                        goal = RentalFacilitiesGoal.RentVehicle,
                    )
                }
                navigateToFacilities(arguments)
            }

            is RentalState.Active -> {
                // The active rental's context goes to the trip screen as the navigation argument.
                navigate(RentalCheckDirections.toRentalTripAction(viewState.rentalContext))
            }
        }
    }

    private fun navigateToFacilities(arguments: RentalFacilitiesArguments) {
        navigate(RentalCheckDirections.toFacilities(arguments))
    }

    /**
     * The binding is inflated without a parent container.
     */
    override fun createBinding(inflater: LayoutInflater): SearchResultsBinding = SearchResultsBinding.inflate(inflater)
}
