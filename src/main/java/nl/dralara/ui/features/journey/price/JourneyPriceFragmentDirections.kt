/*
 * Builds the navigation actions that leave the journey price screen. Each companion factory wraps
 * its argument in a private data class, whose actionId names the graph action and whose arguments
 * getter packs the value into a Bundle.
 */
package nl.dralara.ui.features.journey.price

import android.os.Bundle
import androidx.navigation.NavDirections
import nl.dralara.R

abstract class JourneyPriceFragmentDirections private constructor() {
    companion object {
        /**
         * Opens the ticket ordering flow for the journey; its first screen reads "journeyId".
         */
        fun toTicketOrder(journeyId: String): NavDirections =
            ActionJourneyPriceFragmentToTicketing(journeyId)

        /**
         * Opens the "tickets unavailable" information, which reads "moreInformationUrl".
         */
        fun toMoreInformation(moreInformationUrl: String?): NavDirections =
            ActionJourneyPriceFragmentToVelmeRexFragment(moreInformationUrl)
    }

    private data class ActionJourneyPriceFragmentToTicketing(
        val journeyId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_journeyPriceFragment_to_ticketing

        override val arguments: Bundle
            get() {
                // A fresh Bundle is made on every read, so editing one result does not change the
                // next; toTicketOrder("j1") yields {journeyId="j1"} each time.
                val result = Bundle()
                result.putString("journeyId", this.journeyId)
                return result
            }
    }

    private data class ActionJourneyPriceFragmentToVelmeRexFragment(
        val moreInformationUrl: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_journeyPriceFragment_to_velmeRexFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null moreInformationUrl is handed to the Bundle unchanged; no default is
                // substituted here.
                result.putString("moreInformationUrl", this.moreInformationUrl)
                return result
            }
    }
}
