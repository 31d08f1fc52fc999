/*
 * Runs the planner's from/to location search screen. It seeds the location view model with the
 * from and to locations from the navigation arguments, then builds a list controller whose
 * callbacks pass each pick to the view model along with the current journey part. Navigation
 * leaves this screen in two ways: when the planner options change it goes to the planner, and when
 * the view model emits a contact request it goes to contacts. Both navigations share the from
 * input as the transition element.
 */
package nl.dralara.features.ui.locations

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ce.FromToContactsOptions
import nl.dralara.features.ui.locations.FromToDirections
import ce.FromToFragmentArgs
import ce.SearchViewModel
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlanOrigin
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.toPlannerLocation
import analytics.RouteType
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.ui.locations.LocationsEpoxyController

class FromToFragment : LocationSearchFragment() {

    override fun getAnalyticsScreenId(): Int? = R.string.analytics_screen_planner_search

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the first read must not race with a read
     * on another thread.
     */
    private val searchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory)[SearchViewModel::class.java]
    }

    override fun getViewModel(): SearchViewModel {
        return searchViewModel
    }

    /**
     * Each callback reads getJourneyPart() at click time rather than at creation, so a pick goes
     * to whichever part is current when it is tapped.
     */
    private val controller by lazy {
        LocationsEpoxyController(
            onLocationSelect = { location ->
                onLocationSelected(location, getJourneyPart())
            },
            onContactSelect = { location ->
                onSelectContact(location, getJourneyPart())
            },
            onToggleSave = { location ->
                onToggleSaveLocation(location)
            }
        )
    }

    override fun buildController(): LocationsEpoxyController {
        return controller
    }

    override fun onLocationSelected(location: ApiLocation?, journeyPart: JourneyPart) {
        // The planner location is converted before handleLocation runs, and a null location gives
        // a null planner location that is passed on as is.
        val planLocation = location?.toPlannerLocation()
        handleLocation(location) {
            locationViewModel.selectLocation(planLocation, journeyPart)
        }
        // Only non-null picks are logged, so clearing a field records no selection event.
        if (location != null) {
            analyticsService.logLocationSelected(RouteType.Planner, location, journeyPart)
        }

    }

    /**
     * Any options change leaves this screen for the planner, marked with PlanOrigin.Plan, and
     * carries over the transition name from the arguments.
     */
    override fun onOptionsChanged(options: PlannerOptions) {
        navigateWithTransition(
            FromToDirections.toPlanner(PlannerInfo(options, PlanOrigin.Plan), args.transitionName),
            sharedElement()
        )
    }

    override fun observeContactNavigation() {
        super.observeContactNavigation()
        observeWithViewLifecycle(locationViewModel.contactNavigation) { navigateToContact(it) }
    }

    private fun navigateToContact(options: FromToContactsOptions) {
        // The contact options pair is passed with its second element first, to match the parameter
        // order of toContacts.
        navigateWithTransition(
            FromToDirections.toContacts(options.second, options.first, args.transitionName),
            sharedElement()
        )
    }

    private fun onSelectContact(location: ApiContactLocation, journeyPart: JourneyPart) {
        handleLocation(location) {
            journeyPart.let { locationViewModel.setJourneyPart(it) }
        }
    }

    private val args by navArgs<FromToFragmentArgs>()
    private fun sharedElement() = listOf(
        binding.fromInput to args.transitionName
    )

    override fun setupView(view: View, isFirstLaunch: Boolean) {
        // The shared enter transition is set up only when a non-blank name was passed; otherwise
        // the input keeps its default transition name.
        if (!args.transitionName.isNullOrBlank()) {
            setupSharedElementEnterTransition()
            binding.fromInput.transitionName = args.transitionName
        }
        // The argument locations are stored before super.setupView, so the view model already
        // holds them when the base setup runs.
        locationViewModel.setLocations(
            args.fromLocation,
            args.toLocation
        )
        super.setupView(view, isFirstLaunch)
    }
}
