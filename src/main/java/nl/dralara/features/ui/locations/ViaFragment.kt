/*
 * Runs the search screen for the planner's optional via stop. On setup it fills the search input
 * and the view model's text with the current via label. Picking a location copies the planner
 * options with only via replaced and returns to the planner. Picking a contact instead opens the
 * contacts screen with the unchanged options. Each navigation animates the via input as a shared
 * element.
 */
package nl.dralara.features.ui.locations

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import cd.setTextSilently
import ce.SearchViewModel
import nl.dralara.features.ui.locations.ViaDirections
import ce.ViaFragmentArgs
import nl.dralara.R
import nl.dralara.domain.PlanOrigin
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import analytics.RouteType
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.ui.locations.BaseLocationSearchFragment
import yd.RouteViaAdapter

class ViaFragment : BaseLocationSearchFragment() {

    override fun getAnalyticsScreenId(): Int? = R.string.analytics_screen_planner_via_search

    private val searchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory)[SearchViewModel::class.java]
    }

    override fun getViewModel(): SearchViewModel {
        return searchViewModel
    }

    override fun createAdapter(): RouteViaAdapter {
        return RouteViaAdapter()
    }


    override fun getTitleRes(): Int {
        return R.string.planner_via_title
    }

    override fun getHintRes(): Int {
        return R.string.planner_via_hint
    }

    private val args by navArgs<ViaFragmentArgs>()
    override fun setupView(view: View, isFirstLaunch: Boolean) {
        if (!args.transitionName.isNullOrBlank()) {
            setupSharedElementEnterTransition()
            binding.viaInput.transitionName = args.transitionName
        }

        // Maps the existing via to the prefilled text: null leaves the input empty as null, the
        // current-position case gives an empty string, and any other location shows its label.
        val addressLabel = when (val via = args.options.via) {
            null -> null
            is PlannerLocation.Current -> ""
            else -> via.label
        }

        // The text is set silently and also pushed into the view model, so both hold the same
        // starting text.
        binding.locationSearchInput.setTextSilently(addressLabel)
        getViewModel().setLocationText(addressLabel)
        super.setupView(view, isFirstLaunch)
    }

    override fun onLocationPicked(location: ApiLocation?) {
        // A null pick gives a null via, and the copy then clears any existing via before the
        // planner opens.
        val plannerLocation = location?.toPlannerLocation()
        handleLocation(location) {
            // Only non-null picks are logged. Logging happens inside the handleLocation block,
            // just before navigating.
            location?.let { analyticsService.logLocationSelected(RouteType.Planner, it) }
            navigateWith(
                ViaDirections.toPlanner(
                    PlannerInfo(args.options.copy(via = plannerLocation), PlanOrigin.Plan),
                    args.transitionName
                ), sharedElement()
            )
        }
    }


    override val contactSelector: (contactLocation: ApiContactLocation) -> Unit = this::selectContact

    private fun selectContact(contactLocation: ApiContactLocation) {
        handleLocation(contactLocation) {
            navigateWith(
                ViaDirections.toContacts(args.options, binding.viaInput.transitionName),
                listOf(binding.viaInput.let {
                    it to it.transitionName
                })
            )
        }
    }

    private fun navigateWith(directions: NavDirections, elements: Iterable<*>) {
        navigateWithTransition(directions, elements)
    }

    /**
     * Pairs the via input with the transition name from the arguments for the planner navigation.
     */
    private fun sharedElement() = listOf(
        binding.viaInput to args.transitionName
    )
}
