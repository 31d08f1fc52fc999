/*
 * Extends the base contacts fragment so that each Bundle it builds for a PlannerLocation also
 * carries this screen's journeyPart navigation argument.
 */
package nl.dralara.ui.features.locations.contacts

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import nl.dralara.domain.PlannerLocation
import ql.FromToContactsFragmentArgs

class FromToContactsFragment : ContactsFragment() {

    private val args: FromToContactsFragmentArgs by navArgs()

    override fun createArguments(plannerLocation: PlannerLocation): Bundle {
        return super.createArguments(plannerLocation).apply {
            // The base Bundle keeps its entries, and apply adds this one key before returning it.
            putSerializable("SearchResultJourneyPart", args.journeyPart)
        }
    }
}
