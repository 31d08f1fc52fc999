/*
 * Compose UI for a location search screen. SearchScaffold collects the view model's list result
 * and, when asked, drops the current-location entry. It passes the result to NTContentState, whose
 * content lambda draws LocationSearchList. The list picks a row composable for each
 * LocationListItem subtype. Each row is built on LocationSearchItem's layout: a 64dp start slot, a
 * middle row, an optional 68dp end slot and a bottom divider. The rows hold no state of their own,
 * and every click or save toggle goes back to the caller through callbacks. Snackbar messages from
 * the view model are shown and then reported back to it.
 */
package app.location

import app.theme.DimenTokens
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import components.NTContentState
import app.theme.AppTheme
import kotlinx.coroutines.launch
import nl.dralara.R
import nl.dralara.domain.LocationListItem
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.services.api.model.ContactLocationAddress
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTAsyncImage
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTSnackbarHost
import ui.components.nativecomposable.PreviewImage
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.parseIconType
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.backgroundTopAppBarColors
import ui.components.nativecomposable.NTText
import ui.helpers.SquaredTextSeparator

private val sampleNormalLocation =
    LocationListItem.NormalLocation(
        "1",
        "section",
        ApiNormalLocation(
            id = "1",
            category = "BusStop",
            place = "Rotterdam",
            icon = "Stop",
            isSaved = false,
            label = "Stadscentrum",
            displayLabel = "Stadscentrum, Rotterdam",
        ),
        "Stadscentrum",
        "Rotterdam",
        "BusStop",
        "Rotterdam",
        2131231266,
        0,
        false,
        false,
    )

private val sampleContactAddress =
    LocationListItem.ContactAddressItem(
        "1",
        "section",
        "Naam Achternaam",
        "Straatnaam 1 in Utrecht naast Voorbeeld",
        null,
        ContactLocationAddress(
            id = "1",
            label = "Naam Achternaam",
            displayLabel = "Naam Achternaam",
            address = "Straatnaam 1 in Utrecht naast Voorbeeld",
            photo = null,
        ),
    )

@Composable
fun LocationSearchList(
    locations: List<LocationListItem>,
    onSelectLocation: (LocationListItem) -> Unit,
    onSelectContact: (LocationListItem) -> Unit,
    onMiroVan: () -> Unit,
    onToggleSaveLocation: (LocationListItem.NormalLocation) -> Unit,
    showSaveToggle: Boolean = true,
    showMiroVan: Boolean = true,
) {
    // Spacing and content padding are both zero, so the rows sit edge to edge and only each row's
    // divider separates them.
    NTLazyColumn(
        verticalArrangement = Arrangement.spacedBy(0.dp),
        contentPadding = PaddingValues(0.dp),
    ) {
        // Keys come from uniqueId(), so every item in locations must give a distinct id, because
        // LazyColumn rejects a key that is used twice. Stable keys also keep each row's state with
        // its item when the list changes.
        items(locations, key = { it.uniqueId() }) { item ->
            when (item) {
                is LocationListItem.CurrentLocation -> {
                    // The current-location row and the map row below it are emitted inside one
                    // lazy item, so they share a single key and always scroll together.
                    LocationSearchCurrentLocationItem(item) {
                        onSelectLocation(item)
                    }
                    // The map row only appears directly under a current-location entry. If the
                    // list holds no CurrentLocation, or filtering removed it, the map row is not
                    // shown even when showMiroVan is true.
                    if (showMiroVan) LocationSearchMiroVanItem(onMiroVan)
                }
                is LocationListItem.ContactLocation -> {
                    // Contact entries and contact-address entries both report through
                    // onSelectContact, not onSelectLocation, so the caller tells them apart by the
                    // item's type.
                    LocationSearchContactsItem(item) {
                        onSelectContact(item)
                    }
                }
                is LocationListItem.ContactAddressItem -> {
                    LocationSearchContactAddressItem(item) {
                        onSelectContact(item)
                    }
                }
                is LocationListItem.NormalLocation -> {
                    // The save toggle is wrapped so the callback receives this item, while the row
                    // click still goes to onSelectLocation.
                    LocationSearchNormalItem(
                        normalLocation = item,
                        showSaveToggle = showSaveToggle,
                        onToggleSaveLocation = { onToggleSaveLocation(item) },
                    ) {
                        onSelectLocation(item)
                    }
                }
                is LocationListItem.SectionHeader -> {
                    // A section header is a plain text line with no click handler and no divider.
                    LocationSearchHeaderItem(item)
                }
                else -> {}
            }
        }
    }
}

/**
 * The row for the device's own position uses the accent colour for both its icon and its label,
 * because LocationSearchItemSimple applies the same textColor to each.
 */
@Composable
fun LocationSearchCurrentLocationItem(
    currentLocation: LocationListItem.CurrentLocation,
    onLocationItemClick: () -> Unit,
) {
    // If the icon string matches no IconType, this falls back to IconType.Current (parseIconType logs
    // the miss) and still renders the row.
    LocationSearchItemSimple(
        iconType =
            parseIconType(currentLocation.location.icon)
                ?: IconType.Current,
        textColor = AppTheme.colors.accent,
        label = currentLocation.location.label,
        onClick = onLocationItemClick,
    )
}

@Composable
fun LocationSearchContactsItem(
    contactLocation: LocationListItem.ContactLocation,
    onContactClick: () -> Unit,
) {
    // This uses the default primary text colour. If the icon string does not parse, it falls back
    // to the Contacts icon.
    LocationSearchItemSimple(
        iconType =
            parseIconType(contactLocation.location.icon)
                ?: IconType.Contacts,
        label = contactLocation.location.label,
        onClick = onContactClick,
    )
}

@Composable
fun LocationSearchContactAddressItem(
    contactAddress: LocationListItem.ContactAddressItem,
    onContactAddressClick: () -> Unit,
) {
    // There is no end slot, so the text row keeps its end padding.
    LocationSearchItem(
        startContent = {
            Box(
                modifier =
                    Modifier
                        .size(40.dp),
            ) {
                // A non-null photo is drawn cropped to a circle filling the 40dp box. With no
                // photo, the generic Contact icon is centred in the same box instead, so the text
                // lines up either way.
                val photo = contactAddress.photo
                if (photo != null) {
                    NTAsyncImage(
                        model = photo,
                        contentScale = ContentScale.Crop,
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .clip(CircleShape)
                                .align(Alignment.Center)
                                .background(AppTheme.colors.backgroundSecondary),
                        preview = PreviewImage(placeholderText = "X"),
                    )
                } else {
                    NTIconOfType(
                        iconType = IconType.Contact,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
        },
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
            ) {
                // The name is limited to one line and the address below it to two, both ending in
                // an ellipsis, so a long address cannot stretch the row without limit.
                NTText(
                    text = contactAddress.name,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                NTText(
                    text = contactAddress.address,
                    color = AppTheme.colors.textSecondary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        },
        onClick = onContactAddressClick,
    )
}

@Composable
fun LocationSearchHeaderItem(headerItem: LocationListItem.SectionHeader) {
    val sectionLabel = headerItem.sectionLabel
    // The screen reader speaks headerItem.contentDescription instead of the visible sectionLabel,
    // so the two may differ.
    NTText(
        text = sectionLabel,
        modifier =
            Modifier
                .padding(
                    start = 22.dp,
                    top = DimenTokens.dimension07,
                    end = DimenTokens.dimension05,
                    bottom = DimenTokens.dimension03,
                ).semantics { contentDescription = headerItem.contentDescription },
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
fun LocationSearchNormalItem(
    modifier: Modifier = Modifier,
    normalLocation: LocationListItem.NormalLocation,
    showSaveToggle: Boolean,
    onToggleSaveLocation: () -> Unit,
    onLocationItemClick: () -> Unit,
) {
    // An endContent lambda is always passed here, even when it draws nothing. That makes
    // hasEndContent true, so these rows keep a 68dp end slot and zero end padding whatever the
    // state of the toggle.
    LocationSearchItem(
        content = {
            Column(
                modifier =
                    Modifier
                        .weight(1f),
                verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
            ) {
                // A saved location's label is drawn bold and an unsaved one regular, so the saved
                // state shows in the text as well as the heart icon.
                NTText(
                    text = normalLocation.label,
                    style =
                        if (normalLocation.isSaved) {
                            AppTheme.typography.boldMedium
                        } else {
                            AppTheme.typography.regularMedium
                        },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    normalLocation.category?.let { category ->
                        NTText(
                            text = category,
                            color = AppTheme.colors.textSecondary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // The separator is drawn only when both category and place are non-null. With
                    // just one of them, that text stands alone with no separator.
                    if (normalLocation.category != null && normalLocation.place != null) {
                        SquaredTextSeparator()
                    }
                    normalLocation.place?.let { place ->
                        NTText(
                            text = place,
                            color = AppTheme.colors.textSecondary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        },
        endContent = {
            if (normalLocation.userLocationLoading) {
                // While the location is loading, the spinner takes the end slot in place of the
                // save toggle, even if showSaveToggle is true.
                CircularProgressIndicator(color = AppTheme.colors.accent)
            } else if (showSaveToggle) {
                // This button has its own onClick, separate from the row's clickable, so a tap on
                // the heart toggles the saved state and does not select the location.
                NTIconButton(
                    onClick = {
                        onToggleSaveLocation()
                    },
                ) {
                    NTIconOfType(
                        iconType = if (normalLocation.isSaved) IconType.Favorite else IconType.FavoriteOutline,
                    )
                }
            }
        },
        startContent = {
            NTIconOfType(
                iconType =
                    parseIconType(normalLocation.icon)
                        ?: IconType.Poi,
                contentDescription = null,
            )
        },
        onClick = onLocationItemClick,
        modifier =
            // The row reads as one description; clearing the children's semantics also clears the
            // row's own click, so it is set here again.
            modifier.clearAndSetSemantics {
                // The null parts are dropped before joining. For example, category "Station",
                // label "Centraal", place "Utrecht" gives "Station Centraal Utrecht", and a null
                // category gives "Centraal Utrecht".
                contentDescription =
                    listOfNotNull(
                        normalLocation.category,
                        normalLocation.label,
                        normalLocation.place,
                    ).joinToString(" ")
                onClick {
                    onLocationItemClick()
                    true
                }
            },
    )
}

@Composable
private fun LocationSearchMiroVanItem(onMiroVan: () -> Unit) {
    // The label comes from a string resource, so it follows the device language. The row itself is
    // the same simple accent-coloured row used for the current location.
    val miroVanText = stringResource(R.string.select_on_map)
    LocationSearchItemSimple(
        iconType = IconType.Map,
        textColor = AppTheme.colors.accent,
        label = miroVanText,
        onClick = onMiroVan,
    )
}

@Composable
private fun LocationSearchItem(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
    startContent: @Composable BoxScope.() -> Unit,
    endContent: (
        @Composable BoxScope.()
        -> Unit
    )? = null,
    modifier: Modifier = Modifier,
) {
    // This is read once to choose the row's end padding, before the end slot is placed.
    val hasEndContent = endContent != null
    // The whole row, including its start and end slots, is one click target. The divider is drawn
    // in the same Box, so it sits on top of the row's bottom edge.
    Box(
        modifier =
            modifier
                .clickable {
                    onClick()
                },
    ) {
        // The start slot is 64dp wide, and the content row below is padded by exactly 64dp at its
        // start. Both values must change together, or the text will overlap the icon or leave a
        // gap. The minimum interactive size keeps the slot at least 48dp tall even for a small
        // icon.
        Box(
            modifier =
                Modifier
                    .width(64.dp)
                    .minimumInteractiveComponentSize()
                    .align(Alignment.CenterStart),
            contentAlignment = Alignment.Center,
        ) {
            startContent()
        }
        // The Box takes its height from the taller of the start slot and this row, and both are
        // centred vertically against it.
        Row(
            modifier =
                Modifier
                    .padding(
                        start = 64.dp,
                        top = DimenTokens.dimension04,
                        bottom = DimenTokens.dimension04,
                        // The end content brings its own spacing
                        end = if (hasEndContent) 0.dp else DimenTokens.dimension04,
                    ).align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension04),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content()
            endContent?.let {
                // The end slot is a fixed 68dp wide with a minimum height of dimension12, so the
                // heart button and the spinner take the same space.
                Box(
                    modifier =
                        Modifier
                            .width(68.dp)
                            .defaultMinSize(minHeight = DimenTokens.dimension12),
                    contentAlignment = Alignment.Center,
                ) {
                    it()
                }
            }
        }

        // The divider spans the full width, including the 64dp start slot, and is drawn at the
        // bottom of every row built here.
        NTDivider(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
        )
    }
}

@Composable
private fun LocationSearchItemSimple(
    iconType: IconType,
    textColor: Color = AppTheme.colors.textPrimary,
    label: String,
    onClick: () -> Unit,
) {
    // No endContent is passed, so the row gets DimenTokens.dimension04 end padding.
    LocationSearchItem(
        startContent = {
            NTIconOfType(
                iconType = iconType,
                contentDescription = null,
                color = textColor,
            )
        },
        content = {
            NTText(
                text = label,
                color = textColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        onClick = onClick,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScaffold(
    title: String,
    navigationIcon: @Composable () -> Unit,
    viewModel: LocationSearchViewModel,
    onSelectLocation: (LocationListItem) -> Unit,
    onSelectContact: (LocationListItem) -> Unit,
    onMiroVan: () -> Unit,
    onToggleSaveLocation: (LocationListItem.NormalLocation) -> Unit,
    showSaveToggle: Boolean = true,
    showMiroVan: Boolean = true,
    filterCurrentLocation: Boolean = false,
    plannerOptions: PlannerOptions? = null,
    topBarSearchContent: @Composable () -> Unit,
) {
    // The app bar collapses as the list scrolls only because its nestedScrollConnection is
    // attached to the scaffold modifier below. Without that modifier, the bar stays fully
    // expanded.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // The host state is remembered so the same instance survives recomposition. The snackbar
    // effect at the end of this function shows its messages through it.
    val snackbarState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    NTScaffold(
        title = title,
        navigationIcon = navigationIcon,
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        colors = TopAppBarDefaults.backgroundTopAppBarColors(),
        scrollBehavior = scrollBehavior,
        snackbarHost = {
            NTSnackbarHost(hostState = snackbarState)
        },
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize(),
        ) {
            // The search field content sits above the result list inside the same column, so it
            // stays at the top while the list scrolls beneath it.
            topBarSearchContent()

            // Until listResult emits its first value, the screen treats the result as Loading.
            val result by viewModel.listResult.collectAsState(initial = Result.Loading)

            // Drops the current-location entry when the planner options exclude it
            val filteredResult =
                if (filterCurrentLocation && plannerOptions != null) {
                    // Filtering happens only when filterCurrentLocation is true and plannerOptions
                    // is non-null. In every other case the raw result passes through unchanged.
                    when (val current = result) {
                        is Result.Success ->
                            try {
                                // If the journey already starts or ends at the current location,
                                // every CurrentLocation item is removed and all other items keep
                                // their order.
                                Result.Success(
                                    current.value.filterNot {
                                        it is LocationListItem.CurrentLocation && plannerOptions.excludesCurrentLocation()
                                    },
                                )
                            } catch (e: Exception) {
                                // Any exception thrown while filtering becomes a Result.Error, so
                                // NTContentState shows its error state instead of the failure
                                // escaping composition.
                                Result.Error(e)
                            }
                        is Result.Error, is Result.Loading, is Result.Empty -> current
                    }
                } else {
                    // Error, Loading and Empty results are passed on as they are. Only a
                    // successful list is ever filtered.
                    result
                }

            // Retry and the action callback both call viewModel.retry(), so either control reloads
            // the list.
            NTContentState(
                filteredResult,
                onRetry = { viewModel.retry() },
                onAction = { viewModel.retry() },
            ) {
                LocationSearchList(
                    locations = it,
                    onSelectLocation = onSelectLocation,
                    onSelectContact = onSelectContact,
                    onMiroVan = onMiroVan,
                    onToggleSaveLocation = onToggleSaveLocation,
                    showSaveToggle = showSaveToggle,
                    showMiroVan = showMiroVan,
                )
            }
        }
    }

    // Each non-null message launches showSnackbar once, in an effect keyed on that message.
    // onSnackbarShown runs only after showSnackbar returns.
    val snackbarMessage by viewModel.snackbarMessage.collectAsState()
    // When the message turns null, the effect leaves composition and is cancelled. If a different
    // message replaces one still showing, the old effect is cancelled too, so its onSnackbarShown
    // never runs.
    snackbarMessage?.let { message ->
        LaunchedEffect(message) {
            snackbarState.showSnackbar(message)
            // This runs only if showSnackbar completes without being cancelled.
            viewModel.onSnackbarShown()
        }
    }
}

/**
 * A journey that has the current location at one end already does not offer it again.
 */
private fun PlannerOptions.excludesCurrentLocation(): Boolean =
    from is PlannerLocation.Current || to is PlannerLocation.Current
