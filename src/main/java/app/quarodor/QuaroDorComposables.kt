/*
 * Renders the detail screen for a rental location in Jetpack Compose from a single
 * QuaroDorViewState, stacking one section per field into a vertically scrolling column.
 * QuaroDorScreenContent decides the order of sections and passes each one only the slice of state
 * it needs. Most sections are skipped when their field is null. The helpers keep no state of their
 * own. Clicks on the price, conditions, navigation and phone links are routed back through the
 * three callbacks the caller supplies. The private sample states at the end build complete view
 * states with different sets of optional fields filled in.
 */
package app.quarodor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.domain.ExternalLinkData
import nl.dralara.domain.ExternalLinkLatLongData
import nl.dralara.domain.ExternalLinkPhoneData
import nl.dralara.domain.NavigationParams
import nl.dralara.services.api.model.AvailabilityStatus
import ui.components.custom.NTDot
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.LinkButtonVariant
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.externalLinkButton
import ui.helpers.withContentDescription
import androidx.compose.ui.semantics.semantics

/**
 * The order of calls in the column is the top-to-bottom order on screen. Padding is applied before
 * verticalScroll, so it wraps the scroll container: the inset stays fixed while the content
 * scrolls inside it.
 */
@Composable
fun QuaroDorScreenContent(
    viewState: QuaroDorViewState,
    openUrl: (String) -> Unit,
    openExternNavigation: (NavigationParams) -> Unit,
    openDial: (ExternalLinkPhoneData) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(all = DimenTokens.dimension16)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        QuaroDorLocationSummary(location = viewState.locationSummary)
        // The disturbance block appears only when the state carries one, and it adds its own top
        // gap under the location summary.
        viewState.disturbance?.let {
            QuaroDorDisturbance(
                modifier = Modifier.padding(top = DimenTokens.dimension17),
                disturbance = it,
            )
        }
        NTText(
            text = stringResource(id = R.string.rental_detail_rental_info),
            modifier = Modifier.padding(top = DimenTokens.dimension16),
            style = AppTheme.typography.boldLarge,
        )
        // The availability row and the divider after it are drawn together. When availability is
        // null, neither appears and the price row follows the rental info heading directly.
        viewState.availability?.let {
            QuaroDorAvailability(
                modifier = Modifier.padding(top = DimenTokens.dimension03),
                availability = it,
            )
            NTDivider(modifier = Modifier.padding(top = DimenTokens.dimension17))
        }
        // The price row and the divider after it are always drawn, whatever the other fields hold.
        QuaroDorPrice(price = viewState.price, openUrl = openUrl)
        NTDivider()
        // The flag controls both the self-service row and its trailing divider, so false removes
        // both.
        if (viewState.hasSelfService) {
            QuaroDorSelfService(modifier = Modifier.padding(top = DimenTokens.dimension17))
            NTDivider(modifier = Modifier.padding(top = DimenTokens.dimension17))
        }
        viewState.conditions?.let {
            NTText(
                text = it,
                modifier = Modifier.padding(top = DimenTokens.dimension17),
                style = AppTheme.typography.regularSmall,
                color = AppTheme.colors.textSecondary,
            )
        }
        viewState.paymentMethod?.let {
            QuaroDorTitleAndDescription(
                title = stringResource(id = R.string.rental_detail_payment_title),
                description = it,
                modifier = Modifier.padding(top = DimenTokens.dimension16),
            )
        }
        viewState.routeDescription?.let {
            QuaroDorTitleAndDescription(
                title = stringResource(id = R.string.rental_detail_route_title),
                description = it,
                modifier = Modifier.padding(top = DimenTokens.dimension16),
            )
        }
        // QuaroDorOpeningHours hides itself when the list is null or empty, and then this padding
        // takes no space either.
        QuaroDorOpeningHours(
            header = stringResource(id = R.string.rental_detail_business_hours),
            openingHours = viewState.openingHours,
            modifier = Modifier.padding(top = DimenTokens.dimension16),
        )
        // This section also decides its own visibility from the two strings, so the caller passes
        // them unchecked.
        QuaroDorOpeningHoursExtraInfo(
            openingHoursExtraInfo = viewState.openingHoursExtraInfo,
            particularities = viewState.particularities,
            modifier = Modifier.padding(top = DimenTokens.dimension17),
        )
        Spacer(modifier = Modifier.height(DimenTokens.dimension17))
        // The conditions link is always shown. Its click forwards whatever value the button hands
        // to its lambda straight to openUrl.
        externalLinkButton(
            data = viewState.conditionsLink,
            clicked = { openUrl(it) },
        )
        // The lambda captures navigate, so a click sends only its navigationParams to the caller
        // and not the whole link data.
        viewState.navigateToLink?.let { navigate ->
            externalLinkButton(
                data = navigate,
                clicked = { openExternNavigation(navigate.navigationParams) },
            )
        }
        // Unlike the navigation button, the phone button hands the whole ExternalLinkPhoneData to
        // openDial.
        viewState.phoneLink?.let { navigate ->
            externalLinkButton(
                data = navigate,
                clicked = { openDial(navigate) },
            )
        }
    }
}

/**
 * mergeDescendants makes the label, dot, amount and description read as one accessibility node.
 * Only the amount gets a separate content description.
 */
@Composable
private fun QuaroDorAvailability(availability: RentalAvailability, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f lets the label fill the free width, which pushes the dot and the amount to
            // the end of the row.
            NTText(text = availability.label, modifier = Modifier.weight(1f))
            NTDot(
                size = 8.dp,
                color = if (availability.status == AvailabilityStatus.Unavailable) {
                    AppTheme.colors.error
                } else {
                    AppTheme.colors.success
                },
            )
            NTText(
                text = availability.amount,
                modifier = Modifier.withContentDescription(availability.contentDescription),
            )
        }
        NTText(
            text = availability.description,
            modifier = Modifier.padding(top = DimenTokens.dimension02),
            color = AppTheme.colors.textSecondary,
        )
    }
}

@Composable
fun QuaroDorTitleAndDescription(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NTText(
            text = title,
            modifier = Modifier.padding(bottom = DimenTokens.dimension02),
            style = AppTheme.typography.boldLarge,
        )
        NTText(text = description)
    }
}

/**
 * Each list item becomes its own text line with a "- " prefix, so ["A", "B"] renders "- A" and "-
 * B" under the title. An empty list shows only the title.
 */
@Composable
fun QuaroDorTitleAndDescriptionListed(
    title: String,
    description: List<String>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NTText(
            text = title,
            modifier = Modifier.padding(bottom = DimenTokens.dimension02),
            style = AppTheme.typography.boldLarge,
        )
        // The items are rendered in list order with no separators or extra spacing between them.
        description.forEach { item ->
            NTText(text = "- $item")
        }
    }
}

@Composable
private fun QuaroDorDisturbance(
    disturbance: RentalDisturbance,
    modifier: Modifier = Modifier,
) {
    // Reading the colour once keeps the icon, title and description in the same tint.
    val color = AppTheme.colors.textPrimary
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NTIconOfType(iconType = disturbance.icon, color = color)
            NTText(
                text = disturbance.title,
                style = AppTheme.typography.regularMedium,
                color = color,
            )
        }
        NTText(
            text = disturbance.description,
            modifier = Modifier.padding(top = DimenTokens.dimension02),
            style = AppTheme.typography.regularSmall,
            color = color,
        )
    }
}

/**
 * Each of the three lines is optional and is skipped when null. The rows keep a fixed 2.dp gap
 * between them.
 */
@Composable
private fun QuaroDorLocationSummary(location: RentalLocationSummary) {
    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        location.location?.let {
            NTText(
                text = it,
                style = AppTheme.typography.boldLarge,
            )
        }
        location.address?.let {
            NTText(text = it)
        }
        location.openingSummary?.let {
            NTText(
                text = it,
                color = if (location.openedNow) {
                    AppTheme.colors.accent
                } else {
                    AppTheme.colors.textPrimary
                },
            )
        }
    }
}

@Composable
fun QuaroDorOpeningHours(
    header: String,
    openingHours: List<OpeningHour>?,
    modifier: Modifier = Modifier,
) {
    // A null or empty list draws nothing, so the header never appears alone. After this check,
    // Kotlin smart-casts openingHours to non-null for the forEach.
    if (!openingHours.isNullOrEmpty()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
            horizontalAlignment = Alignment.Start,
        ) {
            NTText(
                text = header,
                style = AppTheme.typography.boldLarge,
            )
            openingHours.forEach {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The day takes the free width, so the times line up at the end of each row.
                    NTText(text = it.day, modifier = Modifier.weight(1f))
                    NTText(text = it.time)
                }
            }
        }
    }
}

@Composable
private fun QuaroDorOpeningHoursExtraInfo(
    openingHoursExtraInfo: String?,
    particularities: String?,
    modifier: Modifier = Modifier,
) {
    // The section appears when at least one string is non-empty. Inside, each value is drawn when
    // it is merely non-null, so an empty string next to a non-empty one still gets its own text.
    if (!openingHoursExtraInfo.isNullOrEmpty() || !particularities.isNullOrEmpty()) {
        // The caller's modifier goes on the divider, so the caller's top padding lands above the
        // divider. The column below gets its own fixed gap.
        NTDivider(modifier = modifier)
        Column(
            modifier = Modifier.padding(top = DimenTokens.dimension17),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            openingHoursExtraInfo?.let {
                NTText(
                    text = it,
                    style = AppTheme.typography.regularSmall,
                    color = AppTheme.colors.textSecondary,
                )
            }
            particularities?.let {
                NTText(
                    text = it,
                    style = AppTheme.typography.regularSmall,
                    color = AppTheme.colors.textSecondary,
                )
            }
        }
    }
}

@Composable
private fun QuaroDorSelfService(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label takes the remaining width, leaving the small link button at the end of the
        // row.
        NTText(text = stringResource(id = R.string.rental_detail_self_service), modifier = Modifier.weight(1f))
        externalLinkButton(
            data = ExternalLinkData(
                url = "",
                description = stringResource(R.string.rental_detail_self_service_subscribe),
            ),
            clicked = { },
            variant = LinkButtonVariant.DefaultSmall,
        )
    }
}

@Composable
private fun QuaroDorPrice(price: RentalPrice, openUrl: (String) -> Unit) {
    // The row is merged for accessibility, so the title and the price label or link are read
    // together.
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NTText(text = stringResource(id = R.string.rental_detail_prices), modifier = Modifier.weight(1f))
        // The link button appears only when uri is set. A click passes that link's url to openUrl.
        price.uri?.let { uri ->
            externalLinkButton(
                data = uri,
                clicked = { openUrl(uri.url) },
                variant = LinkButtonVariant.DefaultSmall,
            )
        }
        // Together with the let above, this shows exactly one of the link or the plain label. With
        // uri null, the label "3,85 per 24 uur" is shown.
        if (price.uri == null) {
            NTText(text = price.priceLabel)
        }
    }
}

/**
 * Every optional field here is null and hasSelfService is false. The screen therefore shows only
 * the summary, the rental info heading, the price label with its divider, and the conditions link
 * button.
 */
private val previewStateUtrecht = QuaroDorViewState(
    title = "OV-fiets",
    locationSummary = RentalLocationSummary(
        location = "Utrecht Jaarbeursplein",
        address = "Jaarbeursplein 14, 3521 AL Utrecht",
        openingSummary = "Nu geopend: 04:55 - 02:05",
        openedNow = true,
    ),
    disturbance = null,
    availability = null,
    price = RentalPrice(priceLabel = "3,85 per 24 uur", uri = null),
    hasSelfService = false,
    conditions = null,
    paymentMethod = null,
    routeDescription = null,
    openingHours = null,
    openingHoursExtraInfo = null,
    particularities = null,
    phoneLink = null,
    conditionsLink = ExternalLinkData(url = "", description = "Voorwaarden"),
    navigateToLink = null,
)

/**
 * This state differs from the one above by an availability with status Available, which gives a
 * success-coloured dot, and by three opening hour rows, which make the hours section with its
 * header appear.
 */
private val previewStateUtrechtWithHours = QuaroDorViewState(
    title = "OV-fiets",
    locationSummary = RentalLocationSummary(
        location = "Utrecht Jaarbeursplein",
        address = "Jaarbeursplein 14, 3521 AL Utrecht",
        openingSummary = "Nu geopend: 04:55 - 02:05",
        openedNow = true,
    ),
    disturbance = null,
    availability = RentalAvailability(
        amount = "120",
        description = "actuele info",
        label = "Fietsen beschikbaar",
        status = AvailabilityStatus.Available,
        contentDescription = "",
    ),
    price = RentalPrice(priceLabel = "3,85 per 24 uur", uri = null),
    hasSelfService = false,
    conditions = null,
    paymentMethod = null,
    routeDescription = null,
    openingHours = listOf(
        OpeningHour("Maandag", " 06:00 - 18:00"),
        OpeningHour("Dinsdag", " 06:00 - 18:00"),
        OpeningHour("Woensdag", " 06:00 - 18:00"),
    ),
    openingHoursExtraInfo = null,
    particularities = null,
    phoneLink = null,
    conditionsLink = ExternalLinkData(url = "", description = "Voorwaarden"),
    navigateToLink = null,
)

/**
 * This state fills almost every section. The disturbance block shows, and the dot takes the error
 * colour because the status is Unavailable. Because price.uri is set, the link button replaces the
 * price label. The self-service row, conditions, payment, route, all seven hour rows and the extra
 * info all appear. Particularities is null, but the extra-info section still shows because
 * openingHoursExtraInfo is non-empty. The navigation and phone buttons follow the conditions link.
 */
private val previewStateRotterdamDisturbance = QuaroDorViewState(
    title = "OV-fiets",
    locationSummary = RentalLocationSummary(
        location = "Rotterdam Centraal",
        address = "Stationsplein 1, 3013 AP Rotterdam",
        openingSummary = "Nu gesloten: open 04:55 - 02:05",
        openedNow = false,
    ),
    disturbance = RentalDisturbance(
        title = "Storing",
        description = "Waarschijnlijk kunt u hier op dit moment geen fietsen huren.",
    ),
    availability = RentalAvailability(
        amount = "0",
        description = "actuele info",
        label = "Fietsen beschikbaar",
        status = AvailabilityStatus.Unavailable,
        contentDescription = "",
    ),
    price = RentalPrice(
        priceLabel = "3,85 voor 24 uur",
        uri = ExternalLinkData("www.rental-info.example", "bekijk tarieven"),
    ),
    hasSelfService = true,
    conditions = "Het aantal beschikbare fietsen is onder voorbehoud. Sluit eerst online het gratis OV-fiets abonnement af (beschikbaar voor persoonlijke OV-chipkaarten).",
    paymentMethod = "OV-chipkaart met OV-fietsabonnement.",
    routeDescription = "Vanuit de hal loopt u richting de Jaarbeurs. U loopt de trap af en vindt de fietsenstalling aan de rechterkant.",
    openingHours = listOf(
        OpeningHour("Maandag", " 06:00 - 18:00"),
        OpeningHour("Dinsdag", " 06:00 - 18:00"),
        OpeningHour("Woensdag", " 06:00 - 18:00"),
        OpeningHour("Donderdag", " 06:00 - 18:00"),
        OpeningHour("Vrijdag", " 06:00 - 18:00"),
        OpeningHour("Zaterdag", " 06:00 - 18:00"),
        OpeningHour("Zondag", " 06:00 - 18:00"),
    ),
    openingHoursExtraInfo = "Van 1 november t/m 31 maart is dit OV-fiets verhuurpunt gesloten.",
    particularities = null,
    phoneLink = ExternalLinkPhoneData(
        "",
        "Bel fiets",
        0,
    ),
    conditionsLink = ExternalLinkData(url = "", description = "Voorwaarden"),
    navigateToLink = ExternalLinkLatLongData("", "Navigeer naar fietsverhuur", NavigationParams(destinationLatLong = "0.0, 0.0")),
)
