/*
 * Adds the journey part from the navigation arguments to the contact result, so the receiver knows
 * which field to fill.
 */
package nl.dralara.ui.features.search.contacts

import androidx.navigation.fragment.navArgs
import app.contacts.FromToContactsFragmentArgs
import nl.dralara.domain.PlannerLocation

class FromToContactsFragment : LocationResultFragment() {
    private val navArgs: FromToContactsFragmentArgs by navArgs()

    override fun createResultBundle(plannerLocation: PlannerLocation) = super.createResultBundle(plannerLocation).apply {
        // FromToFragment reads this key back and needs it present next to the planner location.
        putSerializable("SearchResultJourneyPart", navArgs.journeyPart)
    }
}
