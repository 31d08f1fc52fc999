/*
 * Converts a picked search result into a planner location and builds the result bundle through an
 * overridable hook. It then posts the bundle under the contacts-search request key and hides the
 * keyboard.
 */
package nl.dralara.ui.features.search.contacts

import android.os.Bundle
import androidx.core.os.bundleOf
import app.android.util.dismissKeyboard
import app.android.util.setFragmentResult
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation

/**
 * Returns the chosen contact location to the caller as a fragment result.
 */
abstract class LocationResultFragment : ContactsSearchFragment() {
    override fun onLocationChosen(location: ApiLocation) {
        // A result that doesn't convert to a planner location posts nothing, but the keyboard is
        // still dismissed.
        location.toPlannerLocation()?.let { plannerLocation ->
            val resultBundle = createResultBundle(plannerLocation)
            setFragmentResult(FragmentResult.RequestKey.ContactsSearchResult, resultBundle)
        }
        dismissKeyboard()
    }

    /**
     * Subclasses call super and add keys to this bundle, as FromToContactsFragment does.
     */
    open fun createResultBundle(plannerLocation: PlannerLocation): Bundle {
        return bundleOf("SearchResultPlannerLocation" to plannerLocation)
    }
}
