/*
 * Drives the from/to planner search screen. On first creation it seeds the shared from/to view
 * model from the navigation arguments. Choosing a contact asks the model for contact options, and
 * each emitted option opens the contact screen. That screen returns a location and journey part
 * through a fragment result, which updates the model and resumes searching the matching field.
 * Finished selections navigate to the plan screen, and other location picks navigate to the
 * location screen.
 */
package nl.dralara.ui.features.search.from_to_via

import android.os.Build
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.android.util.setFragmentResultListener
import app.location.LocationSearchProvider
import app.navigation.navigate
import app.platform.LocationFeature
import analytics.RouteType
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlanOrigin
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.getSearchResultPlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiLocation
import planner.fromto.FromToContactsOptions
import planner.fromto.FromToFragmentArgs

class FromToFragment : AbstractFromToFragment() {
    override val screenNameRes get() = 2132017433

    override val viewModel: LocationSearchProvider by viewModels()

    private val navArgs: FromToFragmentArgs by navArgs()

    @Suppress("DEPRECATION")
    private fun registerContactsResultListener() {
        // Expects the journey part that FromToContactsFragment stores alongside the planner
        // location; the non-null assertion below throws if it is absent.
        setFragmentResultListener(FragmentResult.RequestKey.ContactsSearchResult) { _, bundle ->
            val plannerLocation = bundle.getSearchResultPlannerLocation()
            // The typed getSerializable overload is only available from API 33 on
            val serializable = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("SearchResultJourneyPart", JourneyPart::class.java)
            } else {
                bundle.getSerializable("SearchResultJourneyPart") as? JourneyPart
            }
            val journeyPart: JourneyPart = serializable!!
            // Updates the model first, then sets that journey part's field to the location's label
            // and searches.
            fromToViewModel.updateLocation(plannerLocation, journeyPart)
            setPartAndSearch(journeyPart, plannerLocation.label)
        }
    }

    private fun navigateToContact(options: FromToContactsOptions) {
        navigate(FromToViaDirections.toContacts(options.journeyPart))
    }

    private fun observeState() {
        // Runs navigateToContact for each emitted contacts option, bound to the view lifecycle.
        observeViewLifecycle(fromToViewModel.contactsOptions, action = ::navigateToContact)
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        focusOnStart = true
        // Seeds the model only when initialState is true, so later view creations don't overwrite
        // its state.
        if (initialState) {
            fromToViewModel.initialize(navArgs.plannerOptions, navArgs.journeyPart)
            // For a current-location origin, the location permission state is queried up front.
            if (navArgs.plannerOptions.from is PlannerLocation.Current) {
                settingsPermissionsService.permissionState(this, LocationFeature.Location)
            }
        }
        // Base setup runs after seeding; the result listener and the options observer are
        // registered on every view creation.
        super.onViewReady(view, initialState)
        registerContactsResultListener()
        observeState()
    }

    override fun applyLocation(journeyPart: JourneyPart, otherLocation: PlannerLocation?) {
        navigate(FromToViaDirections.toLocation(journeyPart, otherLocation))
    }

    override fun onContactLocationChosen(
        contactLocation: ApiContactLocation,
        journeyPart: JourneyPart,
    ) {
        // The model is asked for contact options only inside the block passed to requireLocation.
        requireLocation(contactLocation) {
            fromToViewModel.updateContacts(journeyPart)
        }
    }

    override fun onLocationChosen(location: ApiLocation, journeyPart: JourneyPart) {
        requireLocation(location) {
            // A location that doesn't convert to a planner location leaves the model unchanged.
            location.toPlannerLocation()?.let { plannerLocation ->
                fromToViewModel.updateLocation(plannerLocation, journeyPart)
            }
        }
        // Logged outside requireLocation's block, so it happens whether or not that block ran.
        analyticsService.logLocationSelected(RouteType.Planner, location, journeyPart)
    }

    /**
     * Passes both extra-options flags from the navigation arguments to the plan screen, with
     * PlanOrigin.Plan as the origin.
     */
    override fun selectionComplete(options: PlannerOptions) {
        navigate(
            FromToViaDirections.toPlan(
                PlannerInfo(
                    options,
                    PlanOrigin.Plan,
                    useSavedExtraOptions = navArgs.useSavedExtraOptions,
                    isExtraOptionsSavingEnabled = navArgs.isExtraOptionsSavingEnabled,
                ),
            ),
        )
    }
}
