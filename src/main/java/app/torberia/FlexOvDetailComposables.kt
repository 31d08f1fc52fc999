/*
 * Renders the on-demand transport detail as one padded, scrolling column driven by a
 * FlexOvViewState. Optional fields each add or skip their own block. The divider, the shared-taxi
 * line and the opening hours are always drawn. The link buttons at the end call back through
 * openLaunch, openTel or openEmail, so the caller decides how a link is opened.
 */
package app.torberia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.quarodor.QuaroDorOpeningHours
import app.quarodor.QuaroDorTitleAndDescription
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.domain.EmailMessage
import nl.dralara.domain.ExternalLinkPhoneData
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.externalLinkButton

/**
 * The on-demand transport detail: operator and region, whether the taxi is shared, the conditions,
 * how to pay and book, the opening hours, then the provider's links. Sections whose field is null
 * are left out.
 */
@Composable
fun FlexOvDetailScreenContent(
    data: FlexOvViewState,
    openLaunch: (String) -> Unit,
    openEmail: (EmailMessage) -> Unit,
    openTel: (ExternalLinkPhoneData) -> Unit,
) {
    // The padding comes before verticalScroll, so the padding stays fixed around the viewport and
    // only the content inside it scrolls.
    Column(
        modifier = Modifier
            .padding(all = DimenTokens.dimension16)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        data.operator?.let { NTText(text = it, style = AppTheme.typography.boldLarge) }
        data.region?.let { NTText(text = it) }
        // The divider has no null check, so it still appears when both operator and region are
        // null.
        NTDivider(modifier = Modifier.padding(top = DimenTokens.dimension17))
        // isTaxiShared is shown as it is, with no null check, so this line appears in every
        // layout. The shared taxi's own conditions follow directly below it without top padding.
        NTText(text = data.sharedTaxi.isTaxiShared, modifier = Modifier.padding(top = DimenTokens.dimension17))
        data.sharedTaxi.conditions?.let {
            NTText(text = it, style = AppTheme.typography.regularSmall, color = AppTheme.colors.textSecondary)
        }
        // These general conditions are separate from sharedTaxi.conditions, so both can appear one
        // after the other.
        data.conditions?.let {
            NTText(
                text = it,
                modifier = Modifier.padding(top = DimenTokens.dimension17),
                style = AppTheme.typography.regularSmall,
                color = AppTheme.colors.textSecondary,
            )
        }
        data.paymentMethod?.let {
            QuaroDorTitleAndDescription(
                title = stringResource(id = R.string.rental_detail_payment_title),
                description = it,
                modifier = Modifier.padding(top = DimenTokens.dimension16),
            )
        }
        // Gathers up to three booking texts in order and drops the nulls. Example: bookingMethod
        // "By phone" and bookingInfo null gives one line. Add both summaries and it gives three
        // lines joined by newlines. With all three null the section is skipped. An empty string is
        // not null, so it would still keep the section.
        val booking = listOfNotNull(data.bookingMethod, data.bookingInfo?.bookingSummary, data.bookingInfo?.specialBookingSummary)
        if (booking.isNotEmpty()) {
            QuaroDorTitleAndDescription(
                title = stringResource(id = R.string.flexov_detail_booking_title),
                description = booking.joinToString("\n"),
                modifier = Modifier.padding(top = DimenTokens.dimension16),
            )
        }
        // Called for every detail; how an empty openingHours looks is left to
        // QuaroDorOpeningHours.
        QuaroDorOpeningHours(
            header = stringResource(id = R.string.rental_detail_business_hours),
            openingHours = data.openingHours,
            modifier = Modifier.padding(top = DimenTokens.dimension16),
        )
        Spacer(modifier = Modifier.height(DimenTokens.dimension17))
        data.websiteLink?.let { externalLinkButton(data = it, clicked = openLaunch) }
        data.conditionsLink?.let { externalLinkButton(data = it, clicked = openLaunch) }
        // The phone and email buttons wrap their callback: the phone button hands openTel the
        // whole phone link, and the email button hands openEmail only its emailMessage.
        data.phoneLink?.let { phone -> externalLinkButton(data = phone, clicked = { openTel(phone) }) }
        data.emailLink?.let { email -> externalLinkButton(data = email, clicked = { openEmail(email.emailMessage) }) }
    }
}
