/*
 * Checks how trip screen states map to the lock sheet and to invoice lines. toLockViewState gives
 * the sheet's progress, text, colour and animation for a state, or null when no sheet is shown.
 * toPaymentLineItems and formatTotal turn an invoice into rows and a total. Expected strings and
 * colours are built with the same ResourceService and ScheduleFormatter, so the tests do not
 * depend on exact text.
 */
package nl.dralara.ui.features.rental.main.trip

import org.robolectric.RuntimeEnvironment
import app.platform.ResourceService
import app.text.ScheduleFormatter
import java.time.Clock
import java.time.Instant
import java.util.Locale
import javax.inject.Provider
import nl.dralara.R
import nl.dralara.services.api.model.ApiInvoice
import nl.dralara.services.api.model.ApiInvoiceLine
import nl.dralara.services.api.model.ApiInvoiceLineType
import nl.dralara.services.api.model.ApiReservationLegState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** R5: the rental trip's lock sheet and payment lines, as the trip screen's states give them. */
@RunWith(RobolectricTestRunner::class)
class TripViewStateTest {
    /**
     * Built over the Robolectric application, so strings and colours resolve from the app's own
     * resources.
     */
    private val resources = ResourceService(RuntimeEnvironment.getApplication())

    @Test
    fun lockSheetFollowsTheTripStep() {
        val starting = TripViewState.TripStarting.toLockViewState("Bike 12", resources)!!
        assertEquals(0, starting.lockProgress)
        assertTrue(starting.isIndeterminate)
        assertEquals(TripViewState.buildLockMessage(resources, "Bike 12", true), starting.lockUpdateText)
        assertTrue(starting.lockUpdateText!!.contains("Bike 12"))

        // The progress and text carried by the Locking state are shown unchanged.
        val locking = TripViewState.LockUpdating.Locking(40, "Sending", true, false).toLockViewState("Bike 12", resources)!!
        assertEquals(40, locking.lockProgress)
        assertTrue(locking.isIndeterminate)
        assertEquals("Sending", locking.lockUpdateText)

        // A failure fills the bar to 100 and shows it in mellow_red.
        val failed = TripViewState.LockFailure("Lock failed", true).toLockViewState("Bike 12", resources)!!
        assertEquals(100, failed.lockProgress)
        assertTrue(failed.isLockFailure)
        assertEquals(resources.color(R.color.mellow_red), failed.progressColor)

        // While payment is collected, the bar stands at 90 and the lock animation is played.
        val collecting = TripViewState.PaymentCollecting(true).toLockViewState("Bike 12", resources)!!
        assertEquals(90, collecting.lockProgress)
        assertEquals(TripViewState.LockAnimation.LOCK, collecting.lockAnimation)

        // An idle trip shows no sheet. canLock returns a Boolean that can be null: false for this
        // idle state and null for a failure.
        assertNull(TripViewState.TripIdle(ApiReservationLegState.InUse).toLockViewState("Bike 12", resources))
        assertEquals(false, TripViewState.TripIdle(ApiReservationLegState.InUse).canLock())
        assertNull(TripViewState.LockFailure("x", false).canLock())
    }

    @Test
    fun paymentLinesAndWhenTheTripCounts() {
        // The locale and UTC clock are fixed, so the formatter gives the same output on any
        // machine.
        val formatter = ScheduleFormatter(resources, Provider { Locale("nl", "NL") }, Clock.systemUTC())
        // The invoice total, 350, is the sum of the two lines' 250 and 100.
        val invoice = ApiInvoice(
            "o1", Instant.parse("2026-01-01T10:00:00Z"), 350,
            listOf(
                ApiInvoiceLine("Ride", 250, 206, 0.21, ApiInvoiceLineType.Product),
                ApiInvoiceLine("Service", 100, 83, 0.21, ApiInvoiceLineType.ServiceFee),
            ),
        )
        val payment = TripViewState.TripPayment(invoice)
        val lines = payment.toPaymentLineItems(formatter)
        // With these two lines, the first shows a divider and the last does not. Only the
        // ServiceFee line is flagged as service costs.
        assertEquals(listOf(true, false), lines.map { it.isDividerVisible })
        assertEquals(listOf(false, true), lines.map { it.isServiceCosts })
        assertEquals(formatter.formatPriceInt(250), lines[0].price)
        assertEquals(formatter.formatPriceInt(350), payment.formatTotal(formatter))

        // isOngoing turns on the fourth argument for Unlocking, false for ongoing and true for
        // not, while this LockFailure counts as ongoing.
        assertFalse(TripViewState.LockUpdating.Unlocking(10, null, false, true).isOngoing)
        assertTrue(TripViewState.LockUpdating.Unlocking(10, null, false, false).isOngoing)
        assertTrue(TripViewState.LockFailure("x", true).isOngoing)
    }
}
