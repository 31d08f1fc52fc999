package journey.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.rememberCameraPositionState
import nl.dralara.R
import nl.dralara.domain.ColorLightDark
import nl.dralara.ui.features.journey.price.JourneyPriceArgs
import nl.dralara.ui.components.custom.JourneyGoogleMap
import ui.components.custom.LegIconsRow
import ui.components.custom.OpenStreetMapJourneyDetail
import nl.dralara.ui.components.custom.composeInlineMessage
import nl.dralara.ui.components.custom.composeInlineMessageBordered
import nl.dralara.ui.components.custom.defaultMapUiSettings
import nl.dralara.ui.components.loading.LoadingMessage
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTCardClickable
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTText
import nl.dralara.ui.components.nativecomposable.defaultCardBorder
import nl.dralara.ui.components.nativecomposable.toStringToIcon
import nl.dralara.ui.components.progress.NTCircularProgressIndicator
import nl.dralara.ui.helpers.ComposableSize
import nl.dralara.ui.helpers.SizeObserver
import nl.dralara.ui.helpers.mergedContentDescription
import nl.dralara.ui.helpers.toAndroidSize
import ui.helpers.withContentDescription
import nl.dralara.app.directions.CameraAnimation
import app.directions.Directions
import app.directions.MapDefaults
import app.directions.OsmMapController
import app.theme.AppTheme
import nl.dralara.app.theme.dimension10
import nl.dralara.app.theme.dimension11
import nl.dralara.app.theme.dimension13
import nl.dralara.app.theme.dimension14
import nl.dralara.app.theme.dimension16
import nl.dralara.app.theme.playListContainerColor
import nl.dralara.app.theme.playListContentColor
import logging.LogLevel
import logging.Logger

/**
 * Sample map whose directions use bounds from (0,0) to (1,1), hold an empty trip list and report
 * no walking.
 */
private val defaultMap = JourneyMap(
    directions = Directions(
        bounds = LatLngBounds(LatLng(0.0, 0.0), LatLng(1.0, 1.0)),
        trips = listOf(),
        hasFoot = false
    )
)
/**
 * Sample journey summary with one bus leg and zero transfers; the empty hasFailedTrip string
 * becomes the duration text's content description in JourneyDetailInfo.
 */
private val defaultJourneyInfo = JourneyInfo(
    legIcons = listOf("Bus"),
    numberOfTransfers = 0,
    departure = "Di 13 jun om 15:57",
    duration = "Reistijd 1:31",
    hasValidOvChip = false,
    hasFailedTrip = "",
    price = "v.a. \u20ac13,50",
    priceArgs = JourneyPriceArgs(schemeId = "")
)

private val defaultMessage: JourneyMessage = JourneyMessage(
    text = "Some info message"
)

/**
 * Sample banner with no subtitle and an empty icon string, passed through toStringToIcon when
 * drawn.
 */
private val defaultBanner: JourneyBanner = JourneyBanner(
    title = "Default banner",
    subtitle = null,
    backgroundColor = ColorLightDark(100, 1000),
    contentColor = ColorLightDark(0, 0),
    borderColor = ColorLightDark(0, 0),
    url = "url",
    icon = ""
)

/**
 * Renders a banner as a bordered, clickable inline message; a click hands banner.url to the caller
 * rather than opening it here.
 */
@Composable
private fun JourneyDetailBanner(
    modifier: Modifier,
    banner: JourneyBanner,
    onClick: (String) -> Unit
) {
    // The banner's light/dark color pairs become Compose colors for the card fill and the text and
    // icon on it.
    val colors = CardDefaults.cardColors(
        containerColor = banner.backgroundColor.toComposeColor(),
        contentColor = banner.contentColor.toComposeColor()
    )
    val borderColor = banner.borderColor.toComposeColor()
    val borderStroke = BorderStroke(1.dp, borderColor)
    val icon = banner.icon.toStringToIcon()

    composeInlineMessageBordered(
        title = banner.title,
        subtitle = banner.subtitle,
        colors = colors,
        borderStroke = borderStroke,
        modifier = modifier,
        outlinedIcon = icon,
        isClickable = true,
        onClick = { onClick(banner.url) }
    )
}

/**
 * Card button that takes an equal share of the enclosing Row through weight(1f), so two buttons
 * split the width evenly and a single one fills it.
 */
@Composable
fun RowScope.JourneyDetailBottomButton(
    text: String,
    icon: IconType,
    onClick: () -> Unit,
    colors: CardColors,
    compact: Boolean = false,
) {
    // mergedContentDescription gives the whole card the button text as one accessibility label.
    NTCardClickable(
        modifier = Modifier
            .weight(1f)
            .mergedContentDescription(text, true),
        onClick = onClick,
        colors = colors,
        border = defaultCardBorder
    ) {
        // Compact mode keeps the text to one ellipsized line between the icon and the arrow;
        // otherwise the text gets two lines under the icon.
        if (compact) {
            // Single row: icon, text, arrow
            Row(
                modifier = Modifier.padding(dimension16),
                horizontalArrangement = Arrangement.spacedBy(dimension16)
            ) {
                NTIconOfType(icon)
                NTText(
                    modifier = Modifier.weight(1f),
                    text = text,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                NTIconOfType(IconType.ActionUrl)
            }
        } else {
            // Icon above text, arrow in the top end corner
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier.padding(dimension16),
                    verticalArrangement = Arrangement.spacedBy(dimension11)
                ) {
                    NTIconOfType(icon)
                    NTText(
                        text = text,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                NTIconOfType(
                    icon = IconType.ActionUrl,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(end = 6.dp)
                )
            }
        }
    }
}

/**
 * Google Maps variant of the journey map; it starts at MapDefaults.defaultCameraPosition and is
 * moved to the journey bounds once the container knows its pixel size.
 */
@Composable
private fun JourneyDetailGoogleMap(
    map: JourneyMap,
    padding: Int,
    isMapAvailable: Boolean,
    onMapClicked: () -> Unit = {},
    // Initial value of the map-ready state
    initialMapReady: Boolean = false
) {
    val directions = map.directions
    // Becomes true only in onMapLoaded, and it feeds both the container's ready check and the
    // map's alpha.
    var mapReady by remember { mutableStateOf(initialMapReady) }
    val cameraState = rememberCameraPositionState {
        position = MapDefaults.defaultCameraPosition
    }

    JourneyDetailMapContainer(
        directions = directions,
        copyright = map.copyright,
        mapReady = mapReady,
        isMapAvailable = isMapAvailable,
        onMapClicked = onMapClicked,
        onMapSize = { sizedDirections, width, height ->
            cameraState.move(
                CameraUpdateFactory.newLatLngBounds(
                    sizedDirections.bounds,
                    width,
                    height,
                    padding
                )
            )
        }
    ) {
        // With no directions the map is drawn with no markers or polylines.
        val markers = directions?.mapToMarkers() ?: listOf()
        val polyLines = directions?.mapToPolyLines() ?: listOf()

        // Alpha 0 keeps the map composed, so it can load and fire onMapLoaded, while it stays
        // invisible; hiding it from accessibility leaves the overlay's description as the only
        // one.
        JourneyGoogleMap(
            cameraPositionState = cameraState,
            modifier = Modifier
                .fillMaxSize()
                .alpha(if (mapReady) 1F else 0F)
                .semantics { hideFromAccessibility() },
            uiSettings = defaultMapUiSettings(),
            markers = markers,
            polyLines = polyLines,
            onMapLoaded = {
                mapReady = true
            }
        )
    }
}

/**
 * Shows the leg icons and transfer count, then a row with departure text, duration, and a price
 * chip.
 */
@Composable
private fun JourneyDetailInfo(
    modifier: Modifier,
    info: JourneyInfo,
    onPriceClicked: (JourneyPriceArgs) -> Unit
) {
    Column(modifier = modifier) {
        JourneyLegIcons(info.legIcons, info.numberOfTransfers)
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimension10),
            verticalAlignment = Alignment.CenterVertically
        ) {
            NTText(
                modifier = Modifier.weight(1f),
                text = info.departure,
                style = AppTheme.typography.regularMedium
            )
            // The duration's content description comes from hasFailedTrip, and its text switches
            // to color05 when hasValidOvChip is true.
            NTText(
                modifier = Modifier.withContentDescription(info.hasFailedTrip),
                text = info.duration,
                style = AppTheme.typography.regularMedium,
                color = if (info.hasValidOvChip) AppTheme.colors.color05 else Color.Unspecified
            )
            // The price reacts to taps only when priceArgs is non-null; otherwise then() adds an
            // empty Modifier and the chip is plain text.
            val priceClickModifier = info.priceArgs?.let {
                Modifier.clickable { onPriceClicked(it) }
            }
            // Modifier order matters: the minimum touch size comes first, the click covers that
            // area, and the background sits inside it with padding inside the background.
            NTText(
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .then(priceClickModifier ?: Modifier)
                    .background(AppTheme.colors.color03, MaterialTheme.shapes.small)
                    .padding(horizontal = dimension10, vertical = dimension14),
                text = info.price,
                style = AppTheme.typography.regularMedium
            )
        }
    }
}

/**
 * Converts the dp bounds padding to whole pixels for the current density and picks the map engine;
 * for example 16.dp at density 2.625 gives 42.0 px, and toInt keeps 42.
 */
@Composable
private fun JourneyDetailMap(
    map: JourneyMap,
    onMapClicked: () -> Unit = {},
    isMapAvailable: Boolean,
    useOsm: Boolean,
    fragment: Fragment
) {
    val density = LocalDensity.current
    val padding = with(density) { MapDefaults.boundsPadding.toPx() }.toInt()
    if (useOsm) {
        JourneyDetailOpenStreetMap(
            map = map,
            padding = padding,
            onMapClicked = { onMapClicked() },
            fragment = fragment
        )
    } else {
        JourneyDetailGoogleMap(
            map = map,
            padding = padding,
            isMapAvailable = isMapAvailable,
            onMapClicked = { onMapClicked() }
        )
    }
}

@Composable
private fun JourneyDetailMapContainer(
    directions: Directions?,
    copyright: String?,
    mapReady: Boolean,
    isMapAvailable: Boolean,
    onMapClicked: () -> Unit,
    onMapSize: (Directions, Int, Int) -> Unit,
    map: @Composable BoxScope.() -> Unit
) {
    val showLoader = directions == null && copyright == null || !mapReady
    val isReady = directions != null && copyright == null && mapReady
    Box(
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.journey_detail_map_height))
    ) {
        // Holds the last size reported by SizeObserver and starts as ComposableSize() until the
        // first measurement arrives.
        var mapSize by remember { mutableStateOf(ComposableSize()) }
        val size = mapSize.toAndroidSize()
        SizeObserver(onSizeChanged = { mapSize = it }) {
            map()
            // Fit the camera to the directions once the map is ready and has been measured
            LaunchedEffect(isReady) {
                if (isReady) {
                    val width = size.width
                    val height = size.height
                    // A zero width or height would give newLatLngBounds an empty view, so the fit
                    // is skipped and a warning is logged when a log writer is set.
                    if (width > 0 && height > 0) {
                        onMapSize(directions, width, height)
                    } else {
                        // Log anomalies for diagnostics
                        Logger.writer?.let { output ->
                            Logger.log(
                                output,
                                null,
                                "mapLoaded with no sizes: width=${width} x height=${height}",
                                null,
                                LogLevel.Warn
                            )
                        }
                    }
                }
            }
        }

        val mapDescription = stringResource(R.string.journey_detail_map_content_description)
        // Overlay above the map: it is opaque color06 until ready, carries the map's content
        // description, and takes every click but forwards it only when ready.
        Box(
            Modifier
                .fillMaxSize()
                .background(if (isReady) Color.Transparent else AppTheme.colors.color06)
                .clickable {
                    if (isReady) {
                        onMapClicked()
                    }
                }
                .withContentDescription(mapDescription)
        )

        // Exactly one of spinner, message or nothing is drawn: the spinner has priority, the
        // message covers any other not-ready state, and a ready map has no overlay content.
        if (showLoader) {
            NTCircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .semantics { hideFromAccessibility() },
                color = AppTheme.colors.color07
            )
        } else if (!isReady) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(dimension10),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_journey_map_message),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(dimension11)
                        .semantics { hideFromAccessibility() }
                )
                val messageText = if (!isMapAvailable) {
                    stringResource(R.string.journey_map_unavailable)
                } else if (copyright != null) {
                    copyright
                } else {
                    stringResource(R.string.journey_map_error).also { errorText ->
                        Logger.writer?.let { output ->
                            Logger.log(output, null, errorText, null, LogLevel.Error)
                        }
                    }
                }
                NTText(
                    text = messageText,
                    textAlign = TextAlign.Center,
                    color = colorResource(R.color.journey_map_message_text)
                )
            }
        }
    }
}

/**
 * Shows a journey message with a warning icon; it is clickable only when it carries a
 * disturbanceId, which is forwarded to the caller.
 */
@Composable
private fun JourneyDetailMessage(
    modifier: Modifier,
    message: JourneyMessage,
    onDisturbanceClicked: (String) -> Unit
) {
    val disturbanceId = message.disturbanceId
    // A null disturbanceId leaves onClick null, so composeInlineMessage gets no click handler.
    val onClick = disturbanceId?.let {
        { onDisturbanceClicked(disturbanceId) }
    }
    composeInlineMessage(
        text = message.text,
        modifier = modifier,
        tint = message.backgroundTintColor,
        icon = IconType.WarningTransparent,
        onClick = onClick,
    )
}

/**
 * Assembles the top of the detail screen in a fixed order, with horizontal padding on every part
 * except the map, which spans the full width.
 */
@Composable
fun JourneyDetailTopItems(
    modifier: Modifier,
    info: JourneyInfo,
    map: JourneyMap,
    banner: JourneyBanner?,
    message: JourneyMessage?,
    isLoading: Boolean,
    useOsm: Boolean,
    isMapAvailable: Boolean,
    onPriceClicked: (JourneyPriceArgs) -> Unit,
    onMapClicked: () -> Unit,
    onBannerClicked: (String) -> Unit,
    onMessageClicked: (String) -> Unit,
    fragment: Fragment
) {
    Column(modifier = modifier.fillMaxWidth()) {
        JourneyDetailInfo(
            Modifier.padding(horizontal = dimension16),
            info,
            onPriceClicked
        )
        // While loading, the loading message replaces the map completely, so neither map engine is
        // composed.
        if (isLoading) {
            LoadingMessage(Modifier.padding(horizontal = dimension16), R.string.journey_loading)
        } else {
            JourneyDetailMap(
                map = map,
                onMapClicked = onMapClicked,
                isMapAvailable = isMapAvailable,
                useOsm = useOsm,
                fragment = fragment
            )
        }
        // Banner and message each appear only when non-null and are separated from the content
        // above by a dimension13 top gap.
        banner?.let {
            JourneyDetailBanner(
                modifier = Modifier
                    .padding(top = dimension13)
                    .padding(horizontal = dimension16),
                banner = banner,
                onClick = onBannerClicked
            )
        }
        message?.let {
            JourneyDetailMessage(
                modifier = Modifier
                    .padding(top = dimension13)
                    .padding(horizontal = dimension16),
                message = message,
                onDisturbanceClicked = onMessageClicked
            )
        }
    }
}

/**
 * The Row merges one accessibility label from the pluralized transfer text, while the visible text
 * shows the raw count; for numberOfTransfers = 2 it reads "2 x".
 */
@Composable
private fun JourneyLegIcons(legs: List<String>, numberOfTransfers: Int) {
    val transfersDescription = pluralStringResource(R.plurals.journey_transfers, numberOfTransfers, numberOfTransfers)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .mergedContentDescription(transfersDescription, true),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // mapNotNull drops leg strings that toStringToIcon cannot map to an icon, so unknown leg
        // types are left out.
        LegIconsRow(legs = legs.mapNotNull { it.toStringToIcon() })
        NTText(
            modifier = Modifier.padding(start = dimension10),
            text = "$numberOfTransfers x"
        )
        NTIconOfType(
            icon = IconType.Transfer,
            modifier = Modifier.padding(start = dimension14)
        )
    }
}

/**
 * With a playlist URL both buttons share the row equally; without one only the check-out button
 * remains, drawn in compact form across the full width.
 */
@Composable
fun PlayListAndCheckOutMissedButtons(playListUrl: String?, onClickPlayList: (String) -> Unit, onClickCheckOutMissed: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimension13)
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(dimension11)
    ) {
        if (playListUrl != null) {
            JourneyDetailBottomButton(
                text = stringResource(id = R.string.journey_play_list),
                icon = IconType.Music,
                onClick = { onClickPlayList(playListUrl) },
                colors = CardDefaults.cardColors(containerColor = playListContainerColor, contentColor = playListContentColor)
            )
        }
        JourneyDetailBottomButton(
            text = stringResource(id = R.string.journey_check_out_missed),
            icon = IconType.OvChip,
            onClick = onClickCheckOutMissed,
            colors = CardDefaults.cardColors(containerColor = AppTheme.colors.color03, contentColor = AppTheme.colors.color04),
            compact = playListUrl == null
        )
    }
}

/**
 * OpenStreetMap variant of the journey map; readiness becomes true when the map view calls
 * onMapSet, and availability is always passed as true, so the unavailable text never shows here.
 */
@Composable
private fun JourneyDetailOpenStreetMap(
    map: JourneyMap,
    padding: Int,
    onMapClicked: () -> Unit,
    fragment: Fragment,
    initialMapReady: Boolean = false
) {
    var osmReady by remember { mutableStateOf(initialMapReady) }
    val osmMapController = OsmMapController()

    JourneyDetailMapContainer(
        directions = map.directions,
        copyright = map.copyright,
        mapReady = osmReady,
        isMapAvailable = true,
        onMapClicked = onMapClicked,
        // Zoom to show all trips
        onMapSize = { directions, _, _ ->
            osmMapController.moveCamera(directions.bounds, padding, CameraAnimation.None)
        }
    ) {
        // Like the Google variant, the map stays composed but transparent and hidden from
        // accessibility until it is ready.
        OpenStreetMapJourneyDetail(
            modifier = Modifier
                .fillMaxSize()
                .alpha(if (osmReady) 1f else 0f)
                .semantics { hideFromAccessibility() },
            mapController = osmMapController,
            fragment = fragment,
            onMapSet = { osmReady = true },
            directions = map.directions
        )
    }
}
