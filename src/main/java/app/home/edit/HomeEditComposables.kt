/*
 * Builds the home edit screen as one lazy column with three sections (locations, stops and
 * routes), each made of a header, draggable cards and an add button. HomeEditList copies the view
 * state's three lists into local state. CreateReorderableLazyList gives each section its own
 * reorder state, and all three share one LazyListState. A drop rearranges the local copy, passes
 * the item and its new index to reorder, and signals a haptic phase through the drag handler. Edit
 * and delete report an item's uniqueId, and renderHomeEditComposables maps that id back to the
 * item in the view state.
 */
package app.home.edit

import app.theme.DimenTokens
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTCardClickable
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTText
import ui.helpers.withContentDescription
import app.theme.AppTheme
import app.theme.DimenTokens.iconTextSpacing
import app.theme.DimenTokens.textSpacing
import nl.dralara.R
import nl.dralara.ui.features.home.defaultPlannerOptions
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Sample locations, used here only to build previewState; all four have their own id strings.
 */
private val initialLocations = listOf(
    HomeEditLocationItem("10", "Work", "locatie 1", 1, 1, "", ""),
    HomeEditLocationItem("11", "Home", "locatie 2", 1, 1, "", ""),
    HomeEditLocationItem("12", "Home", "locatie 3", 1, 1, "", ""),
    HomeEditLocationItem("13", "Home", "locatie 4", 1, 1, "", "")
)
private val initialStops = listOf(
    HomeEditStopItem("20", "Home", "stop 1", 1, 1, ""),
    HomeEditStopItem("21", "Poi", "stop 2", 1, 1, "")
)
/**
 * One sample route from one station to another; it takes its planner options from
 * defaultPlannerOptions.
 */
private val initialRoutes = listOf(
    HomeEditRouteItem(
        "30",
        "FromTo",
        null,
        1,
        1,
        "Rotterdam Centraal",
        "Utrecht Centraal",
        "",
        defaultPlannerOptions(),
        4
    )
)
/**
 * Bundles the sample lists in the constructor order locations, stops, routes.
 */
internal val previewState = HomeEditViewState(initialLocations, initialStops, initialRoutes)

/**
 * Wraps one section's list in a reorder state; the move callback edits only that section, and
 * every section is handed the same LazyListState.
 */
@Composable
private fun <T : UniqueIdentifiable> CreateReorderableLazyList(
    lazyListState: LazyListState,
    dragHandler: HomeEditDragHandler,
    list: List<T>,
    onListChange: (List<T>) -> Unit,
    reorder: (T, Int) -> Unit
): ReorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
    // moves the dragged item to the index of the item it was dropped on
    val items = list.toMutableList()
    // from and to are lazy column items whose keys are the uniqueIds set in itemsIndexed, so the
    // indices are looked up in this section's own list rather than taken from column positions,
    // which also count headers and buttons.
    val fromIndex = items.indexOfFirst { it.uniqueId == from.key }
    val toIndex = items.indexOfFirst { it.uniqueId == to.key }
    // Remove then insert: with [10, 11, 12, 13], dropping 10 on 12 gives fromIndex 0 and toIndex
    // 2, so removal leaves [11, 12, 13] and the insert yields [11, 12, 10, 13].
    val item = items.removeAt(fromIndex)
    items.add(toIndex, item)
    // The index passed on is the position within the section list, 2 in the example above, and not
    // the row in the column.
    reorder(item, toIndex)
    // Writing the new order back to local state shows the move at once, before any new view state
    // arrives.
    onListChange(items)
    // MOVE is sent on every step of a drag, while START comes from the drag handle.
    dragHandler.onDragPhase(DragPhase.MOVE)
}

@Composable
private fun HomeEditListTitle(text: String, label: String, modifier: Modifier = Modifier) {
    // The label becomes the content description, set apart from the visible text; the callers pass
    // fixed section labels.
    NTText(text = text, modifier = modifier.withContentDescription(label), style = AppTheme.typography.regularMedium)
}

/**
 * One outlined, raised card with a drag handle, a content slot, and edit and delete buttons, from
 * left to right.
 */
@Composable
private fun HomeEditListItem(
    scope: ReorderableCollectionItemScope,
    modifier: Modifier,
    content: @Composable RowScope.(Modifier) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    interactionSource: MutableInteractionSource,
    dragHandler: HomeEditDragHandler
) {
    NTCardClickable(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        border = BorderStroke(1.dp, AppTheme.colors.cardBorder),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(modifier = Modifier.padding(vertical = DimenTokens.dimension05), verticalAlignment = Alignment.CenterVertically) {
            NTIconButton {
                // draggableHandle is only available inside ReorderableCollectionItemScope, hence
                // the with(scope); only this icon starts a drag, and the start triggers the START
                // haptic phase.
                NTIconOfType(
                    IconType.Drag,
                    with(scope) {
                        Modifier.draggableHandle(
                            interactionSource = interactionSource,
                            onDragStarted = { dragHandler.onDragPhase(DragPhase.START) }
                        )
                    }
                )
            }
            // The content lambda has a RowScope receiver so it can use weight here; the weight
            // fills the free width and keeps the edit and delete buttons at the end.
            content(Modifier.weight(1f))
            NTIconButton(onClick = onEdit) { NTIconOfType(IconType.Edit) }
            NTIconButton(onClick = { onDelete() }) { NTIconOfType(IconType.Trash) }
        }
    }
}

/**
 * Icon and text row used for both locations and stops.
 */
@Composable
private fun HomeEditListSimpleContent(modifier: Modifier, icon: IconType?, text: String?) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(iconTextSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null icon leaves the icon out, so the text moves to the start of the row.
        if (icon != null) {
            NTIconOfType(icon, Modifier.size(24.dp))
        }
        // A null label shows as blank text rather than failing.
        NTText(text = text ?: "")
    }
}

/**
 * Shows a route's start and end on two lines beside a single route icon.
 */
@Composable
private fun HomeEditListRouteContent(modifier: Modifier, from: String, to: String) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(iconTextSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NTIconOfType(IconType.FromTo, Modifier.size(24.dp))
        Column(verticalArrangement = Arrangement.spacedBy(textSpacing)) {
            // Each end is limited to one line with an ellipsis, so long station names keep the
            // card height fixed.
            NTText(
                text = from, style = AppTheme.typography.regularMedium, maxLines = 1, overflow = TextOverflow.Ellipsis
            )
            NTText(
                text = to, style = AppTheme.typography.regularMedium, maxLines = 1, overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * The LazyItemScope receiver gives access to animateItem, so the button slides along as the items
 * above it are added, removed or moved; text is a string resource id.
 */
@Composable
fun LazyItemScope.HomeEditAddButton(text: Int, onClick: () -> Unit = { }) = NTButton(
    text = stringResource(text),
    modifier = Modifier.animateItem(),
    onClick = onClick,
    style = ButtonStyle.SecondaryFullWidth,
    icon = IconType.Add
)

/**
 * Lays out the three sections in order; edit and delete callbacks receive only the item's
 * uniqueId.
 */
@Composable
fun HomeEditList(
    viewState: HomeEditViewState,
    onLocationAdd: () -> Unit,
    onStopAdd: () -> Unit,
    onRouteAdd: () -> Unit,
    onLocationDelete: (String) -> Unit,
    onStopDelete: (String) -> Unit,
    onRouteDelete: (String) -> Unit,
    onLocationEdit: (String) -> Unit,
    onStopEdit: (String) -> Unit,
    onRouteEdit: (String) -> Unit,
    reorder: (UniqueIdentifiable, Int) -> Unit
) { // the lists are kept locally so a move shows at once; they are reset whenever the view state changes
    val dragHandler = rememberReorderHapticFeedback()
    val lazyListState = rememberLazyListState()

    // remember has no key, so these starting values come from the first composition only; later
    // view states reach them through the LaunchedEffect below.
    var locations by remember { mutableStateOf(viewState.locations) }
    var stops by remember { mutableStateOf(viewState.stops) }
    var routes by remember { mutableStateOf(viewState.routes) }

    // Restarts whenever viewState differs from the previous one, replacing any local order with
    // the view state's lists.
    LaunchedEffect(viewState) {
        locations = viewState.locations
        stops = viewState.stops
        routes = viewState.routes
    }

    // Each lambda writes only its own section's variable; the shared reorder callback then reports
    // the moved item together with its new index.
    val locationsReorderState = CreateReorderableLazyList(lazyListState, dragHandler, locations, { locations = it }, reorder)
    val stopsReorderState = CreateReorderableLazyList(lazyListState, dragHandler, stops, { stops = it }, reorder)
    val routesReorderState = CreateReorderableLazyList(lazyListState, dragHandler, routes, { routes = it }, reorder)

    // Every key must be unique across the whole column, because headers, buttons and all three
    // sections share it; the headers and buttons use fixed strings, and the cards use uniqueIds.
    NTLazyColumn(state = lazyListState, verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension03)) {

        item(key = "location header") {
            HomeEditListTitle(
                text = stringResource(R.string.home_edit_locations_title),
                label = "location header"
            )
        }

        // The ReorderableItem key must match this itemsIndexed key, because the move callback
        // finds items by comparing from.key and to.key with uniqueId.
        itemsIndexed(locations, key = { _, location -> location.uniqueId }) { _, location ->
            ReorderableItem(locationsReorderState, key = location.uniqueId) {
                // Remembered per card, so the handle's interaction state survives recomposition
                // while the card keeps its key.
                val interactionSource = remember { MutableInteractionSource() }
                // Delete and edit capture this card's uniqueId, not its index, so they still point
                // at the right item after a reorder.
                HomeEditListItem(
                    scope = this,
                    modifier = Modifier,
                    content = { modifier ->
                        HomeEditListSimpleContent(
                            modifier = modifier,
                            icon = IconType.Home,
                            text = location.displayLabel
                        )
                    },
                    onEdit = { onLocationEdit(location.uniqueId) },
                    onDelete = { onLocationDelete(location.uniqueId) },
                    interactionSource = interactionSource,
                    dragHandler = dragHandler
                )
            }
        }

        // Placed after the last location, so it moves down as locations are added.
        item(key = "location add button") {
            HomeEditAddButton(text = R.string.home_edit_add_location, onClick = onLocationAdd)
        }

        item(key = "stop header") {
            HomeEditListTitle(
                text = stringResource(R.string.home_edit_stops_title),
                label = "stop header"
            )
        }

        // Stops follow the same pattern as locations, with a point-of-interest icon and their own
        // reorder state.
        itemsIndexed(stops, key = { _, stop -> stop.uniqueId }) { _, stop ->
            ReorderableItem(stopsReorderState, key = stop.uniqueId) {
                val interactionSource = remember { MutableInteractionSource() }
                HomeEditListItem(
                    scope = this,
                    modifier = Modifier,
                    content = { modifier ->
                        HomeEditListSimpleContent(
                            modifier = modifier,
                            icon = IconType.Poi,
                            text = stop.displayLabel
                        )
                    },
                    onEdit = { onStopEdit(stop.uniqueId) },
                    onDelete = { onStopDelete(stop.uniqueId) },
                    interactionSource = interactionSource,
                    dragHandler = dragHandler
                )
            }
        }

        item(key = "stop add button") {
            HomeEditAddButton(text = R.string.home_edit_add_stop, onClick = onStopAdd)
        }

        item(key = "route header") {
            HomeEditListTitle(
                text = stringResource(R.string.home_edit_routes_title),
                label = "route header"
            )
        }

        // Route cards use the two-line layout; the route's start and end are shown as they are,
        // with no fallback text.
        itemsIndexed(routes, key = { _, route -> route.uniqueId }) { _, route ->
            ReorderableItem(routesReorderState, key = route.uniqueId) {
                val interactionSource = remember { MutableInteractionSource() }
                HomeEditListItem(
                    scope = this,
                    modifier = Modifier,
                    content = { modifier ->
                        HomeEditListRouteContent(
                            modifier = modifier,
                            from = route.from,
                            to = route.to
                        )
                    },
                    onEdit = { onRouteEdit(route.uniqueId) },
                    onDelete = { onRouteDelete(route.uniqueId) },
                    interactionSource = interactionSource,
                    dragHandler = dragHandler
                )
            }
        }

        // The last item in the column, so the routes section has nothing below it.
        item(key = "route add button") {
            HomeEditAddButton(text = R.string.home_edit_add_route, onClick = onRouteAdd)
        }
    }
}

/**
 * The home edit list for a screen that handles whole items: the list reports an item by its
 * uniqueId, and each callback gets the item of the view state with that id.
 */
@Composable
fun renderHomeEditComposables(
    viewState: HomeEditViewState,
    onLocationAdd: () -> Unit,
    onStopAdd: () -> Unit,
    onRouteAdd: () -> Unit,
    onLocationDelete: (HomeEditLocationItem) -> Unit,
    onStopDelete: (HomeEditStopItem) -> Unit,
    onRouteDelete: (HomeEditRouteItem) -> Unit,
    onLocationEdit: (HomeEditLocationItem) -> Unit,
    onStopEdit: (HomeEditStopItem) -> Unit,
    onRouteEdit: (HomeEditRouteItem) -> Unit,
    reorder: (UniqueIdentifiable, Int) -> Unit
) = HomeEditList(
    viewState,
    onLocationAdd,
    onStopAdd,
    onRouteAdd,
    onLocationDelete = { id -> onLocationDelete(viewState.locations.first { it.uniqueId == id }) },
    onStopDelete = { id -> onStopDelete(viewState.stops.first { it.uniqueId == id }) },
    onRouteDelete = { id -> onRouteDelete(viewState.routes.first { it.uniqueId == id }) },
    onLocationEdit = { id -> onLocationEdit(viewState.locations.first { it.uniqueId == id }) },
    onStopEdit = { id -> onStopEdit(viewState.stops.first { it.uniqueId == id }) },
    onRouteEdit = { id -> onRouteEdit(viewState.routes.first { it.uniqueId == id }) },
    reorder = reorder
)
