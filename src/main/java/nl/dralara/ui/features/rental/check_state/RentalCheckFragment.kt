package nl.dralara.ui.features.rental.check_state

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import analytics.bindSupportMenu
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
            // Bound to the view lifecycle, so the observer is dropped with the view; a null result
            // is ignored rather than clearing the UI.
            viewModel.state.observe(viewLifecycleOwner) { result ->
                result?.let { bindResult(binding, it) }
            }
        }

        // Runs on every onViewReady regardless of initialState, so a recreated view also starts a
        // fresh load.
        viewModel.refresh()
    }

    private fun bindResult(
        binding: SearchResultsBinding,
        result: Result<RentalCheckViewState>,
    ) {
        // Every toggle ends the pull-to-refresh spinner, while the loader stays visible only while
        // loading.
        val loadingListener = object : DeprecatedViewToggleListener {
            override fun onToggle(isLoading: Boolean) {
                binding.refresh.isRefreshing = false
                binding.rentalCheckLoader.isGone = !isLoading
            }
        }
        binding.contentState.showResult(result, loadingListener, ::handleViewState) {
            binding.locationsSearchView.isVisible = false
        }
    }

    private fun handleViewState(viewState: RentalCheckViewState) = with(binding) {
        rentalCheckLoader.isVisible = true
        when (viewState) {
            // The Loading state immediately navigates to the facilities map with renting a vehicle
            // as the goal.
            RentalCheckViewState.Loading -> {
                val mockLocation = developerPreferencesService.fakeLocation.singleLocation
                // Without a developer location, start from the default map position
                val arguments = if (mockLocation != null) {
                    // A developer mock location is used as the current position and still allows
                    // live GPS updates.
                    val currentLocation = MapCurrentLocation(
                        mockLocation,
                        liveUpdateGpsLocation = true,
                    )
                    RentalFacilitiesArguments(
                        currentLocation = currentLocation,
                        goal = RentalFacilitiesGoal.RentVehicle,
                    )
                } else {
                    // Only this fallback sets an explicit zoom of 7.0; the mock-location branch
                    // keeps MapCurrentLocation's default zoom.
                    val currentLocation = MapCurrentLocation(MapDefaults.defaultLatLng, zoom = 7.0, liveUpdateGpsLocation = true)
                    RentalFacilitiesArguments(
                        currentLocation = currentLocation,
                        goal = RentalFacilitiesGoal.RentVehicle,
                    )
                }
                navigateToFacilities(arguments)
            }

            is RentalCheckViewState.Error -> {
                navigateToResult(viewState)
            }
        }
    }

    private fun navigateToFacilities(arguments: RentalFacilitiesArguments) {
        navigate(RentalCheckDirections.toFacilities(arguments))
    }

    private fun navigateToResult(viewState: RentalCheckViewState.Error) {
        // Only the error message is passed to the result screen.
        navigate(RentalCheckDirections.toResult(viewState.errorMessage))
    }

    override fun createBinding(inflater: LayoutInflater): SearchResultsBinding = SearchResultsBinding.inflate(inflater)
}
