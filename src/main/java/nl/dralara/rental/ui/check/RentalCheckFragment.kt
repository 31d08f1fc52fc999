/*
 * Checks whether a rental can begin and sends the user onward. When the view is ready it wires the
 * toolbar, retry and swipe-to-refresh to the view model's refresh, then asks for a refresh itself.
 * Each non-null state the view model emits goes through the content-state view. That view reports
 * loading to a listener and hands a finished state to handleViewState. A Ready state opens the
 * rental map with the book-or-rent goal, and an Error state opens the error screen with that
 * error.
 */
package nl.dralara.rental.ui.check

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import jl.StationLocation
import kl.DeveloperPreferencesService
import databinding.RentalCheckBinding
import nl.dralara.commons.ui.components.LoadingListener
import nl.dralara.commons.utils.extensions.navigateUp
import nl.dralara.ui.models.MapCurrentLocation
import nl.dralara.ui.models.RentalMapArguments
import nl.dralara.ui.models.RentalMapGoal
import nl.dralara.ui.util.DralaRaFragment
import ok.ScreenTracker
import nl.dralara.rental.ui.check.RentalCheckFragmentDirections
import sk.RentalCheckViewModel
import sk.RentalCheckViewState
import yk.setupToolbar

internal class RentalCheckFragment : DralaRaFragment<RentalCheckBinding>() {

    override val screenNameResId: Int? = null

    @Inject lateinit var developerPreferencesService: DeveloperPreferencesService

    /**
     * Built on first use with no locking, so it must only be read on the main thread; the provider
     * scopes it to this fragment and uses the base class's factory.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory)[RentalCheckViewModel::class.java]
    }

    override fun onViewReady(view: View, isRestored: Boolean) {
        binding.rentalCheckToolbar.setNavigationOnClickListener { navigateUp() }
        setupToolbar(this, binding.rentalCheckToolbar) {
            navigate(RentalCheckFragmentDirections.toStart())
        }

        binding.contentState.setOnRetryListener { viewModel.refresh() }
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        // Any loading report stops the pull-to-refresh spinner, while the separate loader is
        // visible only while loading is true.
        val loadingListener = LoadingListener { isLoading ->
            binding.swipeRefresh.isRefreshing = false
            binding.rentalCheckLoader.isVisible = isLoading
        }

        viewModel.state.observe(viewLifecycleOwner) { result ->
            result?.let {
                binding.contentState.setResult(it, loadingListener, ::handleViewState)
            }
        }

        // Refreshes on every view creation, restored or not, because isRestored is never checked.
        viewModel.refresh()
    }

    override fun createBinding(inflater: LayoutInflater) = RentalCheckBinding.inflate(inflater)

    override fun createScreenTracker(): ScreenTracker = ScreenTracker()

    // region PRIVATE
    private fun handleViewState(state: RentalCheckViewState) {
        // The loader is switched on before either branch navigates away.
        binding.rentalCheckLoader.isVisible = true
        when (state) {
            RentalCheckViewState.Ready -> {
                // Prefer the developer's mock location, otherwise fall back to Utrecht Centraal
                val location = developerPreferencesService.getMockLocation()?.let {
                    MapCurrentLocation(it, liveUpdateGpsLocation = true)
                } ?: run {
                    MapCurrentLocation(
                        location = StationLocation.UtrechtCentraal.latLng!!,
                        zoomLevel = 7.0,
                        liveUpdateGpsLocation = true,
                    )
                }

                val goal = RentalMapGoal.BookOrRentVehicle

                navigateToMap(RentalMapArguments(location, goal))
            }
            is RentalCheckViewState.Error -> navigateToError(state)
        }
    }

    private fun navigateToMap(arguments: RentalMapArguments) {
        navigate(RentalCheckFragmentDirections.toMap(arguments))
    }

    private fun navigateToError(state: RentalCheckViewState.Error) {
        navigate(RentalCheckFragmentDirections.toError(state.error))
    }
    // endregion
}
