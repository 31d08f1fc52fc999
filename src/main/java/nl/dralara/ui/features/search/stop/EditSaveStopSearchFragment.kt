/*
 * Opens the stop search pre-filled with the label of the stop being edited, and routes the user's
 * pick onward. The navigation arguments hold the earlier stop. Its label seeds both the shown
 * query and the view model before the base view setup runs. A chosen normal location moves on to
 * the stop detail screen together with that earlier stop, while picking the current location
 * refreshes the query.
 */
package nl.dralara.ui.features.search.stop

import android.view.View
import androidx.navigation.fragment.navArgs
import nav.navigate
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation
import stopsearch.EditSaveStopSearchFragmentArgs
import app.android.util.unexpected

class EditSaveStopSearchFragment : StopSearchFragment2() {
    private val args by navArgs<EditSaveStopSearchFragmentArgs>()

    override fun onViewReady(
        view: View,
        initialState: Boolean
    ) {
        // With no earlier stop in the arguments, the label is null and both calls below receive
        // null.
        args.stopSearchFragmentArgs.also {
            with(it?.label) {
                submitQuery(this)
                viewModel.setQuery(this)
            }
        }
        // Called only after the query is seeded, so the base setup runs with the query already in
        // place.
        super.onViewReady(
            view,
            initialState
        )
    }

    override fun openMapSelection() {
        EditSaveStopSearchFragmentDirections.actionAddNewStop()
            .let { navigate(it) }
    }

    override fun onLocationChosen(location: ApiLocation) = requireLocation(location) {
        when (location.toPlannerLocation()) {
            is PlannerLocation.Address -> unexpected()
            is PlannerLocation.Current -> viewModel.refreshQuery()
            is PlannerLocation.Location -> {
                // A Location-kind result that is not an ApiNormalLocation ends the block here
                // without navigating.
                val normalLocation = location as? ApiNormalLocation ?: return@requireLocation
                // The earlier stop from the arguments goes along as previousNormalLocation, so the
                // detail screen gets both the new location and the old one.
                val action = EditSaveStopSearchFragmentDirections.actionToEditSaveStopDetail(normalLocation, args.stopSearchFragmentArgs)
                navigate(action)
            }
            null -> unexpected()
        }
    }
}
