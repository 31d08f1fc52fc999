/*
 * Runs the from/to location search. On the first setup it loads the shared from/to view model from
 * the navigation arguments. After that it sends each pick from search results, contacts or the
 * MiroVan screen into that view model under the matching journey part. A contact pick comes back
 * as a fragment result that holds a planner location and its journey part; both the view model and
 * the visible label take it. The view model raises an event to open the contacts screen, while the
 * MiroVan screen and the planner are opened directly.
 */
package nl.dralara.ui.features.locations

import android.os.Build
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import app.android.util.setFragmentResultListener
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
import permissions.Permission
import sources.LocationSource

class FromToFragment : BaseFromToFragment() {
  override val themeRes: Int = 2132017440
  private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this, viewModelFactory).get(
          LocationSearchViewModel::class.java) }
  private val argsViewModelLazy = NavArgsLazy(FromToFragmentArgs::class) {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
  }
  private val argsViewModel: FromToFragmentArgs
    get() = argsViewModelLazy.value

  override val viewModel: LocationSearchViewModel
    get() = viewModelLazy.value

  /**
   * The view model is loaded only when initialState is true, so later calls leave the from/to
   * state alone. The location permission is asked for only when the origin argument is the current
   * location.
   */
  override fun setupView(view: View, initialState: Boolean) {
    // Input is enabled before super.setupView runs, and both listeners are attached after it on
    // every call.
    locationInputEnabled = true
    if (initialState) {
      fromToViewModel.initialize(argsViewModel.plannerOptions, argsViewModel.journeyPart)
      if (argsViewModel.plannerOptions.from is PlannerLocation.Current) {
        permissionManager.requestPermission(this, Permission.Location)
      }
    }
    super.setupView(view, initialState)
    registerContactsResultListener()
    observeNavigation()
  }

  private fun registerContactsResultListener() {
    setFragmentResultListener(FragmentResult.RequestKey.ContactsSearchResult) { _, bundle ->
      val searchResultPlannerLocation = bundle.getSearchResultPlannerLocation()
      // The journey part is read with the typed getSerializable on API 33 and up and with the
      // deprecated cast below that. Because of the !!, a result with no JourneyPart under that key
      // throws instead of being skipped.
      val journeyPart =
              (if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("SearchResultJourneyPart", JourneyPart::class.java)
              } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("SearchResultJourneyPart") as? JourneyPart
              })!!
      // The view model and the label get the same journey part, so the field shown matches the
      // stored location.
      fromToViewModel.setLocation(searchResultPlannerLocation, journeyPart)
      setJourneyPartLabel(journeyPart, searchResultPlannerLocation.label)
    }
  }

  private fun observeNavigation() {
    observe(fromToViewModel.navigateToContactsEvent, ::navigateToContact)
  }

  private fun navigateToContact(options: FromToContactsOptions) {
    navigate(FromToFragmentDirections.actionToContacts(options.journeyPart))
  }

  override fun navigateToMiroVan(journeyPart: JourneyPart, otherLocation: PlannerLocation?) {
    navigate(
        FromToFragmentDirections.actionToMiroVan(
            journeyPart,
            otherLocation))
  }

  override fun onJourneyPartContactSelected(
          contactLocation: ApiContactLocation?,
          journeyPart: JourneyPart) {
    handleSearchResult(contactLocation) {
      fromToViewModel.selectJourneyPart(journeyPart)
    }
  }

  override fun onJourneyPartLocationSelected(
          location: ApiLocation?,
          journeyPart: JourneyPart
  ) {
    // The planner location is built outside the block, and a null location still reaches
    // setLocation as null. Any non-null pick is added to the location library whether or not
    // handleSearchResult runs the block.
    val plannerLocation = location?.toPlannerLocation()
    handleSearchResult(location) {
      fromToViewModel.setLocation(plannerLocation, journeyPart)
    }
    location?.let { locationLibraryService.addJourneyPartLocation(LocationSource.Planner, it, journeyPart) }
  }

  /**
   * The planner opens with PlanOrigin.Plan and takes the arrival and departure values unchanged
   * from this screen's navigation arguments.
   */
  override fun planJourney(options: PlannerOptions) {
    navigate(
        FromToFragmentDirections.actionToPlanner(
            PlannerInfo(
                options,
                PlanOrigin.Plan,
                argsViewModel.fromArrivalDeparture,
                argsViewModel.toArrivalDeparture)))
  }
}
