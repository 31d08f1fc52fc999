package ui.components.nativecomposable

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.helpers.DpSaver
import ui.helpers.MeasureHeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.theme.AppTheme
import app.theme.DimenTokens.spacingSmall
import app.theme.smallCorner

@Composable
internal fun renderContentDummy() {
    Box(
        modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)
    ) {
        NTText(text = "Content")
    }
}

@Composable
internal fun renderBottomSheetDummy() {
    Box(modifier = Modifier.fillMaxHeight()) {
        NTText(text = "BottomSheet")
    }
}

@Composable
internal fun renderHeaderDummy() {
    Box(modifier = Modifier) {
        NTText(text = "Header")
    }
}

/**
 * The 4.dp line is clipped to the extraLarge shape so its ends are rounded. The top padding
 * separates it from the sheet edge.
 */
@Composable
fun renderDragBar() {
    NTDivider(
        modifier = Modifier
            .width(32.dp)
            .padding(top = spacingSmall)
            .clip(MaterialTheme.shapes.extraLarge),
        color = AppTheme.colors.border,
        thickness = 4.dp
    )
}

/**
 * A bottom sheet scaffold whose sheet content is laid out in a column that fills the width and
 * is limited to [sheetMaxHeight] minus the measured height of the drag handle.
 *
 * @param content Composable providing the main content of the scaffold.
 * @param sheetContent Composable providing the content of the sheet.
 * @param modifier Modifier for the scaffold.
 * @param scaffoldState State of the scaffold.
 * @param sheetMaxHeight Maximum height of the sheet (default: Dp.Unspecified).
 * @param sheetPeekHeight Height of the sheet when partially expanded (default: 100.dp).
 * @param sheetTonalElevation Tonal elevation for the sheet (default: 8.dp).
 * @param sheetShadowElevation Shadow elevation for the sheet (default: 8.dp).
 * @param sheetContainerColor Background color of the sheet.
 * @param sheetContentColor Content color of the sheet.
 * @param containerColor Background color of the scaffold.
 * @param contentColor Content color of the scaffold.
 * @param sheetShape Shape of the sheet.
 * @param sheetDragHandle Drag handle shown on top of the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun sheetScaffold(
    content: @Composable (PaddingValues) -> Unit,
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    scaffoldState: BottomSheetScaffoldState = rememberBottomSheetState(),
    sheetMaxHeight: Dp = Dp.Unspecified,
    sheetPeekHeight: Dp = 100.dp,
    sheetTonalElevation: Dp = 8.dp,
    sheetShadowElevation: Dp = 8.dp,
    sheetContainerColor: Color = AppTheme.colors.surface,
    sheetContentColor: Color = AppTheme.colors.onSurface,
    containerColor: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.onSurface,
    sheetShape: Shape = smallCorner,
    sheetDragHandle: @Composable () -> Unit = { renderDragBar() }
) {
    // The handle height starts at 0.dp, so the column's cap is the full sheetMaxHeight until the
    // handle has been measured. DpSaver keeps the measured value across recreation. Dp.Unspecified
    // is NaN, so subtracting the handle height from the default leaves it unspecified and the
    // column has no upper bound.
    var dragHandleHeight by rememberSaveable(stateSaver = DpSaver) { mutableStateOf(0.dp) }
    BottomSheetScaffold(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 0.dp, max = sheetMaxHeight - dragHandleHeight)
            ) { sheetContent() }
        },
        modifier = modifier,
        scaffoldState = scaffoldState,
        sheetPeekHeight = sheetPeekHeight,
        sheetShape = sheetShape,
        sheetContainerColor = sheetContainerColor,
        sheetContentColor = sheetContentColor,
        sheetTonalElevation = sheetTonalElevation,
        sheetShadowElevation = sheetShadowElevation,
        sheetDragHandle = {
            // Keeps the drag handle height so the sheet content can subtract it from the max height.
            MeasureHeight({ dragHandleHeight = it }) { sheetDragHandle() }
        },
        containerColor = containerColor,
        contentColor = contentColor,
        content = content
    )
}

/**
 * Bottom sheet scaffold with a header slot and an animated peek height.
 *
 * The peek height is the drag handle height plus the header height plus [sheetPeekHeight], or
 * 0.dp while the header has no height or [sheetPeekHeight] is 0.dp.
 *
 * @param content The scaffold content.
 * @param sheetHeader Composable for the header.
 * @param sheetHeaderDivider Composable shown between the header and the sheet content.
 * @param sheetContent Composable for the sheet content.
 * @param modifier Modifier for the scaffold.
 * @param scaffoldState State of the scaffold.
 * @param sheetMaxHeight Maximum height of the sheet.
 * @param sheetPeekHeight Peek height added below the header.
 * @param sheetTonalElevation Tonal elevation for the sheet.
 * @param sheetContainerColor Background color of the sheet.
 * @param sheetContentColor Content color of the sheet.
 * @param containerColor Background color of the scaffold.
 * @param contentColor Content color of the scaffold.
 * @param sheetShape Shape of the sheet.
 * @param sheetDragHandle Drag handle shown on top of the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun headerSheetScaffold(
    content: @Composable (PaddingValues) -> Unit,
    sheetHeader: @Composable () -> Unit,
    sheetHeaderDivider: @Composable () -> Unit = {},
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    scaffoldState: BottomSheetScaffoldState = rememberBottomSheetState(),
    sheetMaxHeight: Dp = Dp.Unspecified,
    sheetPeekHeight: Dp = 0.dp,
    sheetTonalElevation: Dp = 8.dp,
    sheetContainerColor: Color = AppTheme.colors.surface,
    sheetContentColor: Color = AppTheme.colors.onSurface,
    containerColor: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.onSurface,
    sheetShape: Shape = smallCorner,
    sheetDragHandle: @Composable () -> Unit = { renderDragBar() }
) {
    var dragHandleHeight by rememberSaveable(stateSaver = DpSaver) { mutableStateOf(0.dp) }
    // This height is saved the same way as the handle height, so a recreated sheet starts with the
    // last measured header.
    var headerHeight by rememberSaveable(stateSaver = DpSaver) { mutableStateOf(0.dp) }
    val animatedPeekHeight by animateDpAsState(
        targetValue = if (headerHeight != 0.dp && sheetPeekHeight != 0.dp) {
            dragHandleHeight + headerHeight + sheetPeekHeight
        } else {
            0.dp
        },
        animationSpec = tween(durationMillis = 300),
        label = "animatedSheetPeekHeight"
    )
    // The handle is wrapped here and wrapped again inside sheetScaffold, so both wrappers record
    // the same height. sheetShadowElevation is not passed, so sheetScaffold's 8.dp default
    // applies.
    sheetScaffold(
        content = content,
        sheetContent = {
            MeasureHeight({ headerHeight = it }) { sheetHeader() }
            sheetHeaderDivider()
            sheetContent()
        },
        modifier = modifier,
        scaffoldState = scaffoldState,
        sheetMaxHeight = sheetMaxHeight,
        sheetPeekHeight = animatedPeekHeight,
        sheetTonalElevation = sheetTonalElevation,
        sheetContainerColor = sheetContainerColor,
        sheetContentColor = sheetContentColor,
        containerColor = containerColor,
        contentColor = contentColor,
        sheetShape = sheetShape,
        sheetDragHandle = {
            MeasureHeight({ dragHandleHeight = it }) { sheetDragHandle() }
        }
    )
}

/**
 * Launches sheet expansion on the provided coroutine scope.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun BottomSheetScaffoldState.expandSheetInScope(scope: CoroutineScope): Job {
    // expand() suspends until the sheet settles. It runs only while the scope is active. The
    // returned Job lets the caller cancel or join it.
    return scope.launch {
        bottomSheetState.expand()
    }
}

/**
 * Remembers a scaffold state backed by a standard bottom sheet state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberBottomSheetState(
    initialValue: SheetValue = SheetValue.PartiallyExpanded,
    skipHiddenState: Boolean = true
): BottomSheetScaffoldState {
    // With skipHiddenState left at true, the sheet can only be partially expanded or expanded.
    // Passing SheetValue.Hidden as the initial value with that flag set is rejected by the
    // Material3 state.
    return rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = initialValue,
            skipHiddenState = skipHiddenState
        )
    )
}
