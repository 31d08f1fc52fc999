/*
 * Parses the root navigation XML into two maps, action id to destination id and destination id to
 * declared argument names. It then checks that generated Directions objects put only keys their
 * target declares into their bundles. Generated Args readers must also get back the values a
 * direction bundled. Parsing relies on the Android resource parser, so the graph is read in
 * document order.
 */
package nl.dralara.navigation

import androidx.navigation.NavDirections
import android.os.Bundle
import app.journey.leg.JourneyArguments
import app.ticketorder.TicketOrderStatusFragmentArgs
import nl.dralara.R
import nl.dralara.ui.features.journey.leg.JourneyLegFragmentDirections
import nl.dralara.ui.features.journey.price.JourneyPriceFragmentDirections
import nl.dralara.ui.features.search.stop_details.StopSearchFragmentDirections
import nl.dralara.ui.features.ticketing.ticketingorder.ActionTicketOrderPlacementFragmentDirections
import nl.dralara.ui.features.ticketing.velmerex.VelmeRexFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParser
import ui.stopdetails.StopDetailsFragmentArgs

@RunWith(RobolectricTestRunner::class)
class NavigationGraphTest {

    /**
     * Ids and argument names use the android namespace, while an action's destination uses the app
     * namespace.
     */
    private val androidNs = "http://schemas.android.com/apk/res/android"
    private val app = "http://schemas.android.com/apk/res-auto"

    /** Reads the root graph: each action id's destination id, and each destination's argument names. */
    private fun graph(): Pair<Map<Int, Int>, Map<Int, Set<String>>> {
        val res = RuntimeEnvironment.getApplication().resources
        val parser = res.getXml(R.navigation.navgraph_root)
        val actions = mutableMapOf<Int, Int>()
        val arguments = mutableMapOf<Int, MutableSet<String>>()
        // Holds the id of the last fragment tag seen; the argument tags that follow are credited
        // to it.
        var destination = 0
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // Only start tags carry the attributes read here; end tags and text are skipped.
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "fragment" -> destination = parser.getAttributeResourceValue(androidNs, "id", 0).also { arguments[it] = mutableSetOf() }
                "argument" -> arguments.getValue(destination).add(parser.getAttributeValue(androidNs, "name"))
                "action" -> actions[parser.getAttributeResourceValue(androidNs, "id", 0)] =
                    parser.getAttributeResourceValue(app, "destination", 0)
            }
        }
        return actions to arguments
    }

    @Test
    fun directionsBundleTheArgumentsTheirDestinationDeclares() {
        val (actions, arguments) = graph()
        val directions: List<NavDirections> = listOf(
            StopSearchFragmentDirections.actionToStopDetails("stop:1"),
            JourneyLegFragmentDirections.location("stop:2"),
            JourneyLegFragmentDirections.disturbance("d1"),
            ActionTicketOrderPlacementFragmentDirections.toOrderStatus("order-1", true),
            VelmeRexFragmentDirections.actionToTicketSupport("https://support.invalid"),
            JourneyPriceFragmentDirections.toMoreInformation(null),
        )
        // For example, actionToStopDetails("stop:1") must name an action in the graph, and each
        // key in its bundle must be declared by that action's destination.
        for (direction in directions) {
            val target = actions[direction.actionId]
            assertTrue("no action ${direction.actionId} in the graph", target != null && target != 0)
            assertTrue(
                "$direction bundles keys its destination does not declare",
                arguments.getValue(target!!).containsAll(direction.arguments.keySet()),
            )
        }
    }

    @Test
    fun readersGetBackWhatTheDirectionsBundled() {
        // The location direction's bundle is read by the stop details reader, so both sides must
        // use the same key.
        assertEquals("stop:2", StopDetailsFragmentArgs.fromBundle(JourneyLegFragmentDirections.location("stop:2").arguments).locationId)

        val status = TicketOrderStatusFragmentArgs.fromBundle(
            ActionTicketOrderPlacementFragmentDirections.toOrderStatus("order-1", true).arguments,
        )
        assertEquals("order-1", status.orderId)
        assertTrue(status.skipPayment)
        // No payment failure flag was passed, so the reader falls back to false.
        assertFalse(status.orderPaymentFailed)

        val bundle = Bundle().apply { putString("journeyId", "j1") }
        // The bundle has no second key, so that field reads as null.
        assertEquals(JourneyArguments("j1", null), JourneyArguments.fromBundle(bundle))
    }
}
