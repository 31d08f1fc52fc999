/*
 * Feeds IntentRouter hand-built intents and checks the link it returns (its nav graph, arguments
 * and analytics id) or that it returns none. A journey id extra, a ticketing view link and the
 * planner shortcut each lead to a different graph; the ticketing link also depends on, and clears,
 * the order id that PaymentPreferences holds as in payment.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.platform.ResourceService
import app.preferences.PaymentPreferences
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IntentRouterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val payments = PaymentPreferences(context.getSharedPreferences("payment", Context.MODE_PRIVATE))
    private val router = IntentRouter(ResourceService(context), payments)

    @Test
    fun journeyIdExtraWinsOverLocationExtra() {
        // Both extras are present, and the journey id is the one routed.
        val link = router.route(Intent().putExtra("journeyId", "abc").putExtra("locationId", "stop-1"))!!

        assertEquals(R.id.sharedJourneys, link.navGraphId)
        assertEquals("abc", link.args!!.getString("selectedJourneyId"))
    }

    @Test
    fun ticketingLinkOpensTheOrderOnceWhilePaymentIsPending() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("app://ticketing/order/123?payment-failed=true"))
        // No order is in payment yet, so the link gives no destination.
        assertNull(router.route(intent))

        // Marks order 123 as in payment, the same id as in the link's path.
        payments.orderIdInPayment = "123"
        val link = router.route(intent)!!

        assertEquals(R.id.shareOrder, link.navGraphId)
        assertEquals("123", link.args!!.getString("orderId"))
        // The query's payment-failed=true becomes the orderPaymentFailed argument.
        assertEquals(true, link.args!!.getBoolean("orderPaymentFailed"))
        // Routing clears the pending order, so the same link a second time gives nothing.
        assertNull(payments.orderIdInPayment)
        assertNull(router.route(intent))
    }

    @Test
    fun planJourneyShortcutPlansFromTheCurrentLocation() {
        val shortcut = Intent().putExtra("shortcut", context.getString(R.string.shortcut_planner))
        val link = router.route(shortcut)!!

        assertEquals(AppShortcut.PlanJourney.navGraphId, link.navGraphId)
        assertEquals(AppShortcut.PlanJourney.analyticsId, link.analyticsId)
        @Suppress("DEPRECATION")
        val options = link.args!!.getParcelable<PlannerOptions>("plannerOptions")!!
        // The shortcut's from side is the current location, labelled with the app's own string.
        assertEquals(context.getString(R.string.from_my_currentlocation), (options.from as PlannerLocation.Current).label)
        // The planner opens on its To part, left for the user to fill.
        @Suppress("DEPRECATION")
        assertEquals(JourneyPart.To, link.args!!.get("journeyPart"))
    }
}
