/*
 * Screen for choosing a via location, built on AbstractSearchLocationFragment, which runs the
 * search and calls the overrides here. A location chosen from the results passes through
 * requireLocation into applyViaLocation. That method logs the choice, publishes it as a fragment
 * result under ViaResult with the key "ViaLocation", and hides the keyboard. Results coming back
 * from the contacts search or the map selection do not finish the flow. They only refill the
 * search, always through the pair submitQuery and viewModel.setQuery.
 */
package nl.dralara.ui.features.search.from_to_via

import analytics.RouteType
import android.os.Build
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import planner.fromto.ViaFragmentArgs
import app.location.AbstractSearchLocationFragment
import app.location.LocationSearchProvider
import nl.dralara.R
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.getSearchResultPlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.ui.features.mirovan.MapSelectLocation
import app.android.util.dismissKeyboard
import app.navigation.navigate
import app.android.util.setFragmentResult
import app.android.util.setFragmentResultListener

class ViaFragment : AbstractSearchLocationFragment() {
    /**
     * Holds the optional via location passed in, which is read only on first creation to prefill
     * the query.
     */
    private val args: ViaFragmentArgs by navArgs()

    override val viewModel: LocationSearchProvider by viewModels()

    override val screenNameRes: Int?
        get() = R.string.ga_screen_planner_via

    override val placeholderResId: Int
        get() = R.string.text_search_location_hint

    override val titleResId: Int
        get() = R.string.text_location_search_title

    /**
     * A picked contact is not published as the via result here. selectContact navigates along the
     * via-to-result action instead of calling applyViaLocation.
     */
    override val contactListener: (ApiContactLocation) -> Unit = ::selectContact

    private fun selectContact(location: ApiContactLocation) =
        requireLocation(location = location) {
            navigate(ViaMapDirections.toResult())
        }

    private fun applyViaLocation(location: ApiLocation) {
        analyticsService.logLocationSelected(
            plannerEventType = RouteType.Planner,
            location = location,
        )

        // The location is converted before bundling, so listeners read a PlannerLocation under
        // "ViaLocation" rather than the API model.
        val viaLocation = location.toPlannerLocation()
        setFragmentResult(
            FragmentResult.RequestKey.ViaResult,
            bundleOf("ViaLocation" to viaLocation),
        )

        dismissKeyboard()
    }

    /**
     * Called from every onViewReady, including later ones, whereas the prefill from args runs only
     * on the first.
     */
    private fun listenForContactsResult() {
        setFragmentResultListener(
            FragmentResult.RequestKey.ContactsSearchResult,
        ) { _, bundle ->
            bundle.getSearchResultPlannerLocation().let {
                submitQuery(searchQuery = it.label)
                viewModel.setQuery(it.label)
            }
        }
    }

    override fun onViewReady(view: View, isInitialCreation: Boolean) {
        super.onViewReady(view, isInitialCreation)
        // On later calls the query is not reset from args.
        if (isInitialCreation) {
            // The current-position location becomes an empty query rather than its label. A
            // missing via leaves label null, and null is passed on as is.
            val label = args.via
                ?.let { location ->
                    when (location) {
                        is PlannerLocation.Current -> ""
                        else -> location.label
                    }
                }
            submitQuery(searchQuery = label)
            viewModel.setQuery(label)
        }
        listenForContactsResult()
    }

    override fun openMapSelection() {
        navigate(ViaMapDirections.toMapSelection())
    }

    override fun onLocationChosen(location: ApiLocation) =
        requireLocation(location = location) {
            applyViaLocation(location = location)
        }

    /**
     * A map selection comes back as a MapSelectLocation parcel under "MiroVanLocation". If that
     * entry is missing, the result is ignored and the query stays unchanged.
     */
    override fun registerMiroVanListener() {
        setFragmentResultListener(
            FragmentResult.RequestKey.MiroVanLocationResult,
        ) { _, bundle ->
            // The typed getParcelable overload is only available from API 33 on
            val selected = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("MiroVanLocation", MapSelectLocation::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<MapSelectLocation>("MiroVanLocation")
            }
            selected?.let {
                submitQuery(searchQuery = it.location.label)
                viewModel.setQuery(it.location.label)
            }
        }
    }
}
