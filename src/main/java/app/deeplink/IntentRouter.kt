package app.deeplink

import android.content.Intent
import androidx.core.os.bundleOf
import app.platform.ResourceService
import app.preferences.PaymentPreferences
import nl.dralara.R
import nl.dralara.domain.JourneyIds
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlanOrigin
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions

/**
 * Turns an incoming [Intent] into a [DeepLink].
 */
class IntentRouter(
    private val resourceService: ResourceService,
    private val ticketingPreferencesService: PaymentPreferences,
) {

    /**
     * Resolves [intent] to a [DeepLink], or null if it is not recognized.
     *
     * Detection order (first match wins):
     * 1. "journeyId" extra
     * 2. journey web link, or a link with host "journey"
     * 3. link whose path starts with "journey" (short id)
     * 4. link with host "ticketing"
     * 5. app shortcut
     * 6. "locationId" extra
     */
    fun route(intent: Intent): DeepLink? {
        // fromTicketingLink clears the stored order id when it matches, so it runs only after
        // every journey check has returned null.
        return fromJourneyIdExtra(intent)
            ?: fromJourneyWebLink(intent)
            ?: fromJourneyShortLink(intent)
            ?: fromTicketingLink(intent)
            ?: fromPlanJourneyAction(intent)
            ?: fromLocationExtra(intent)
    }

    /**
     * Journey id passed as the "journeyId" extra.
     */
    private fun fromJourneyIdExtra(intent: Intent): DeepLink? {
        // This extra wins even when the intent also carries link data or a "locationId" extra.
        val journeyId = intent.getStringExtra("journeyId") ?: return null
        return DeepLink(
            navGraphId = R.id.sharedJourneys,
            analyticsId = 2132017225,
            args = bundleOf(
                "journeyIds" to JourneyIds(listOf(journeyId)),
                "selectedJourneyId" to journeyId,
                "plannerOptions" to PlannerOptions(),
            )
        )
    }

    /**
     * Web link with path "/app/journey/<id>", or a link with host "journey".
     */
    private fun fromJourneyWebLink(intent: Intent): DeepLink? {
        val host = intent.data?.host
        val path = intent.data?.path
        // The "planner.example" host matches only with the "/app/journey/" prefix; host "journey"
        // matches whatever the path.
        val isJourneyLink = (host == "planner.example" && path?.startsWith("/app/journey/") == true) ||
                intent.data?.host == "journey"
        if (!isJourneyLink) return null
        // The id is the last path segment, e.g. "/app/journey/abc" gives "abc"; with no segment
        // there is no deep link.
        val journeyId = intent.data?.lastPathSegment ?: return null
        return DeepLink(
            navGraphId = R.id.sharedJourneys,
            analyticsId = 2132017224,
            args = bundleOf(
                "journeyIds" to JourneyIds(listOf(journeyId)),
                "selectedJourneyId" to journeyId,
                "plannerOptions" to PlannerOptions(),
            )
        )
    }

    /**
     * Link whose path starts with "journey"; the last path segment is a short id.
     */
    private fun fromJourneyShortLink(intent: Intent): DeepLink? {
        val path = intent.data?.path
        // Matches only when the path text itself begins with "journey", with no leading slash.
        val isShortLink = path?.startsWith("journey") == true
        if (!isShortLink) return null
        val journeyId = intent.data?.lastPathSegment ?: return null
        return DeepLink(
            navGraphId = R.id.sharedJourneys,
            analyticsId = 2132017226,
            args = bundleOf(
                "shortId" to true,
                "journeyIds" to JourneyIds(listOf(journeyId)),
                "selectedJourneyId" to journeyId,
                "plannerOptions" to PlannerOptions(),
            )
        )
    }

    /**
     * Link with host "ticketing"; the order id is the part of the path after the last "/".
     * Only handled while the preferences hold an order id, which is cleared afterwards.
     */
    private fun fromTicketingLink(intent: Intent): DeepLink? {
        // With no pending order id the link falls through to the shortcut and location checks.
        if (ticketingPreferencesService.orderIdInPayment == null) return null
        val isTicketingResult = intent.data?.host == "ticketing" &&
                intent.data?.path?.substringAfterLast("/")?.let { true } == true
        if (!isTicketingResult) return null
        // Everything after the last "/", e.g. "/order/123" gives "123"; a path with no "/" is used
        // whole.
        val orderId = intent.data?.path?.substringAfterLast("/") ?: return null
        // A missing "payment-failed" parameter counts as false.
        val orderPaymentFailedParam = intent.data?.getBooleanQueryParameter("payment-failed", false)
        return DeepLink(
            navGraphId = R.id.shareOrder,
            analyticsId = 2132017233,
            args = bundleOf(
                "orderId" to orderId,
                "orderPaymentFailed" to orderPaymentFailedParam,
            )
        ).also {
            // Cleared only after a match, so one pending order id yields one deep link; a repeat
            // link then returns null above.
            ticketingPreferencesService.orderIdInPayment = null
        }
    }

    /**
     * App shortcut intents recognized by [AppShortcut].
     */
    private fun fromPlanJourneyAction(intent: Intent): DeepLink? {
        val shortcut = AppShortcut.findFromIntent(resourceService, intent) ?: return null
        // Only PlanJourney carries arguments; any other shortcut opens its graph with null args.
        val args = when (shortcut) {
            AppShortcut.PlanJourney -> bundleOf(
                "plannerOptions" to PlannerOptions(
                    from = PlannerLocation.Current(
                        label = resourceService.formatString(R.string.from_my_currentlocation)
                    )
                ),
                "journeyPart" to JourneyPart.To,
            )
            else -> null
        }
        return DeepLink(
            navGraphId = shortcut.navGraphId,
            destinationId = 2132017227,
            analyticsId = shortcut.analyticsId,
            args = args,
        )
    }

    /**
     * Location id passed as the "locationId" extra: plans a journey from the
     * current location to that location.
     */
    private fun fromLocationExtra(intent: Intent): DeepLink? {
        val locationId = intent.getStringExtra("locationId") ?: return null

        // The special id "widget_location_add" has its own destination.
        if (locationId == "widget_location_add") {
            return DeepLink(
                navGraphId = R.id.location,
                analyticsId = 2132017235,
            )
        }

        // A missing label becomes an empty label; the destination keeps the location id either
        // way.
        val locationLabel = intent.getStringExtra("locationLabel") ?: ""
        val plannerOptions = PlannerOptions(
            from = PlannerLocation.Current(resourceService.formatString(R.string.from_my_currentlocation)),
            to = PlannerLocation.Location(id = locationId, label = locationLabel),
        )
        return DeepLink(
            navGraphId = R.id.queries,
            analyticsId = 2132017234,
            args = bundleOf("plannerInfo" to PlannerInfo(plannerOptions, PlanOrigin.Plan)),
        )
    }
}
