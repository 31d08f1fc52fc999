/*
 * Builds segmented selectors for single or multiple choice, either as Material3 segmented button
 * rows or as custom equal-width rows and fixed-column grids drawn with Box containers. Each public
 * builder first gets a selection factory from singleSelectionMechanics or multiSelectionMechanics,
 * which holds the saved selection state. It then calls that factory once per button with its index
 * to get a SelectionMechanics carrying neighbour-aware selection info and a change callback. The
 * custom paths hand that result to segmentedButtonContainer, which picks colours, border, dividers
 * and checkmark from it and wraps caller-supplied content. Grid variants also report their total
 * height once through a callback.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MultiChoiceSegmentedButtonRow
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonColors
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens.checkCircleSize
import app.theme.DimenTokens.checkIconSize
import app.theme.DimenTokens.iconTextPadding
import app.theme.DimenTokens.iconTextSpacing
import app.theme.DimenTokens.segmentedButtonMinHeight
import kotlin.math.ceil
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap
import ui.helpers.MeasureHeight
import ui.helpers.mapSaverFor

/**
 * Calls content with choice and checked unchanged and adds no layout or state of its own.
 */
@Composable
fun MultiChoiceSegmentRowItem(
	content: @Composable (choice: SegmentedButtonChoice<*>?, checked: Boolean) -> Unit,
	choice: SegmentedButtonChoice<*>?,
	checked: Boolean
) {
	content(choice, checked)
}

/**
 * Same pass-through as MultiChoiceSegmentRowItem: calls content with choice and checked and adds
 * nothing.
 */
@Composable
fun SingleChoiceSegmentRowItem(
	content: @Composable (choice: SegmentedButtonChoice<*>?, checked: Boolean) -> Unit,
	choice: SegmentedButtonChoice<*>?,
	checked: Boolean
) {
	content(choice, checked)
}

/**
 * Emits one grid cell per item. measured is owned by the caller and shared by every cell, so once
 * it turns true the first item is rendered without the measuring wrapper. Example: 7 items in 3
 * columns gives ceil(7 / 3f) = 3 rows, so a 40dp first item reports 120dp.
 */
fun <T> LazyGridScope.IndexedGridItems(
	items: List<T>,
	columns: Int,
	onHeightChanged: (Dp) -> Unit,
	measured: MutableState<Boolean>,
	content: @Composable (index: Int, item: T) -> Unit
) {
	itemsIndexed(items) { index, item ->
		// The first item is measured once; its height times the row count sizes the grid
		if (!measured.value && index == 0) {
			MeasureHeight({ height ->
				val rows = ceil(items.size.toFloat() / columns).toInt()
				onHeightChanged(height * rows)
				// Set inside the callback, after reporting, so later size changes of the first
				// item are no longer reported.
				measured.value = true
			}) {
				content(index, item)
			}
		} else {
			content(index, item)
		}
	}
}

private val numberButtons = listOf(
    TextListItem(1, false, "1"),
    TextListItem(2, true, "2"),
    TextListItem(3, false, "3"),
    TextListItem(4, false, "4"),
    TextListItem(5, false, "5"),
    TextListItem(6, false, "10")
)

private val letterButtons = listOf(
    TextListItem(1, false, "ABC"),
    TextListItem(2, true, "DEF"),
    TextListItem(3, false, "GHI"),
    TextListItem(4, false, "JKL"),
    TextListItem(5, true, "MNOPQRSTUVWXYZ")
)

/**
 * Returns a factory turning (index, button) into SelectionMechanics, backed by one saveable
 * nullable index shared by all buttons. With letterButtons, indices 1 and 4 are marked, so
 * indexOfFirst picks 1. No button is selected when none is marked. rememberSaveable has no keys,
 * so a later change to buttons keeps the stored index. With selectedIndex 1, button 0 gets
 * isNextSelected and button 2 gets isPreviousSelected.
 */
@Composable
private fun <T> singleSelectionMechanics(
    buttons: List<SegmentedButtonChoice<T>>,
    onButtonSelected: (T) -> Unit
): (Int, SegmentedButtonChoice<T>) -> SelectionMechanics {
    var selectedIndex by rememberSaveable {
        mutableStateOf(buttons.indexOfFirst { it.isSelected }.takeIf { it != -1 }) // Initial selection based on isSelected property
    }
    return { index, button ->
        SelectionMechanics(
            selectionInfo = SelectableListItemInfo(
                index = index,
                button = button,
                totalItems = buttons.size,
                isSelected = selectedIndex == index,
                isNextSelected = selectedIndex != null && selectedIndex == index + 1,
                isPreviousSelected = selectedIndex != null && selectedIndex == index - 1
            ),
            onCheckedChanged = {
                // Any change selects this button; a single choice cannot be cleared
                selectedIndex = index
                onButtonSelected(button.value)
            }
        )
    }
}

/**
 * Same factory shape, but the state maps each button value to its checked flag and is saved with
 * mapSaverFor keyed on the first button's value. buttons must therefore be non-empty, or first()
 * throws NoSuchElementException. Buttons sharing a value share one entry.
 */
@Composable
private fun <T> multiSelectionMechanics(
    buttons: List<SegmentedButtonChoice<T>>,
    onButtonSelectionChanged: (ImmutableMap<T, Boolean>) -> Unit
): (Int, SegmentedButtonChoice<T>) -> SelectionMechanics {
    var selectionMap by rememberSaveable(stateSaver = mapSaverFor(buttons.first().value)) {
        mutableStateOf(
            buttons.associate { it.value to it.isSelected } // Initialize based on button properties
        )
    }

    return { index, button ->
        val selections = selectionMap.toList()
        SelectionMechanics(
            selectionInfo = SelectableListItemInfo(
                index = index,
                button = button,
                totalItems = buttons.size,
                isSelected = selectionMap[button.value] ?: false,
                isNextSelected = selections.getOrNull(index + 1)?.second ?: false,
                isPreviousSelected = selections.getOrNull(index - 1)?.second ?: false
            ),
            onCheckedChanged = { checked ->
                val updatedMap = selectionMap.toMutableMap()
                updatedMap.replace(button.value, checked)
                onButtonSelectionChanged(updatedMap.toImmutableMap())
                selectionMap = updatedMap
            }
        )
    }
}

/**
 * Material3 variant: one SegmentedButton per choice. itemShape derives from shape a version
 * rounded only on the row's outer corners for the first and last item. icon = {} suppresses the
 * default leading icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> singleChoiceSegmentedButtonRow(
    buttons: List<SegmentedButtonChoice<T>>,
    onButtonSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    shape: CornerBasedShape = MaterialTheme.shapes.small,
    colors: SegmentedButtonColors = CustomSegmentedButtonDefaults.colors(),
    buttonContent: @Composable (button: SegmentedButtonChoice<T>, isSelected: Boolean) -> Unit
) {
    val selectionMechanics = singleSelectionMechanics(buttons, onButtonSelected)

    SingleChoiceSegmentedButtonRow(modifier = modifier.fillMaxWidth()) {
        buttons.forEachIndexed { index, button ->
            val mechanics = selectionMechanics(index, button)
            val isSelected = mechanics.selectionInfo.isSelected
            SegmentedButton(
                selected = isSelected,
                modifier = Modifier.heightIn(min = segmentedButtonMinHeight),
                shape = SegmentedButtonDefaults.itemShape(index, buttons.size, shape),
                onClick = { mechanics.onCheckedChanged(!isSelected) },
                colors = colors,
                icon = {},
                label = { buttonContent(button, isSelected) }
            )
        }
    }
}

/**
 * Multi-choice Material3 variant; the toggled state from onCheckedChange goes straight into the
 * map update.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> multiChoiceSegmentedButtonRow(
    buttons: List<SegmentedButtonChoice<T>>,
    onButtonSelectionChanged: (ImmutableMap<T, Boolean>) -> Unit,
    modifier: Modifier = Modifier,
    shape: CornerBasedShape = MaterialTheme.shapes.small,
    colors: SegmentedButtonColors = CustomSegmentedButtonDefaults.colors(),
    buttonContent: @Composable (button: SegmentedButtonChoice<T>, isSelected: Boolean) -> Unit
) {
    val selectionMechanics = multiSelectionMechanics(buttons, onButtonSelectionChanged)

    MultiChoiceSegmentedButtonRow(modifier = modifier.fillMaxWidth()) {
        buttons.forEachIndexed { index, button ->
            val mechanics = selectionMechanics(index, button)
            val isSelected = mechanics.selectionInfo.isSelected
            SegmentedButton(
                checked = isSelected,
                modifier = Modifier.heightIn(min = segmentedButtonMinHeight),
                shape = SegmentedButtonDefaults.itemShape(index, buttons.size, shape),
                onCheckedChange = { mechanics.onCheckedChanged(it) },
                colors = colors,
                icon = {},
                label = { buttonContent(button, isSelected) }
            )
        }
    }
}

/**
 * Grid of custom containers with independent toggles; border controls outer padding, outline and
 * checkmark. No divider is passed, so the container's default divider is used when
 * border.isPaddingOnly holds.
 */
@Composable
fun <T> multiChoiceButtonGrid(
    buttons: List<SegmentedButtonChoice<T>>,
    columns: Int,
    onButtonSelectionChanged: (ImmutableMap<T, Boolean>) -> Unit,
    modifier: Modifier = Modifier,
    shape: CornerBasedShape = MaterialTheme.shapes.small,
    colors: SegmentedButtonColors = CustomSegmentedButtonDefaults.colors(),
    border: SegmentedButtonBorder = SegmentedButtonBorder(),
    onGridHeightMeasured: (Dp) -> Unit = {},
    buttonContent: @Composable BoxScope.(button: SegmentedButtonChoice<T>, isSelected: Boolean) -> Unit
) {
    val selectionMechanics = multiSelectionMechanics(buttons, onButtonSelectionChanged)

    segmentedButtonVerticalGrid(
        buttons = buttons,
        columns = columns,
        onGridHeightMeasured = onGridHeightMeasured,
        modifier = modifier,
        buttonContent = { index, button ->
            segmentedButtonContainer(
                selection = selectionMechanics(index, button),
                shape = shape,
                colors = colors,
                border = border,
                buttonContent = buttonContent
            )
        }
    )
}

/**
 * Custom equal-width row with one selection. The type B lets buttonContent receive the caller's
 * own SegmentedButtonChoice subtype. The border is left at its default, so dividers appear only if
 * that default reports isPaddingOnly.
 */
@Composable
fun <T, B : SegmentedButtonChoice<T>> singleChoiceSegmentedButtonRowCustom(
    buttons: List<B>,
    onButtonSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    shape: CornerBasedShape = MaterialTheme.shapes.small,
    colors: SegmentedButtonColors = CustomSegmentedButtonDefaults.colors(),
    divider: SegmentedButtonDivider = SegmentedButtonDivider(),
    buttonContent: @Composable BoxScope.(button: B, isSelected: Boolean) -> Unit
) {
    val selectionMechanics = singleSelectionMechanics(buttons, onButtonSelected)

    segmentedButtonRow(
        buttons = buttons,
        modifier = modifier,
        buttonContent = { index, button ->
            segmentedButtonContainer(
                selection = selectionMechanics(index, button),
                shape = shape,
                colors = colors,
                divider = divider,
                buttonContent = buttonContent
            )
        }
    )
}

/**
 * Multi-choice counterpart of singleChoiceSegmentedButtonRowCustom, sharing the same row layout
 * and container.
 */
@Composable
fun <T, B : SegmentedButtonChoice<T>> multiChoiceSegmentedButtonRowCustom(
    buttons: List<B>,
    onButtonSelectionChanged: (ImmutableMap<T, Boolean>) -> Unit,
    modifier: Modifier = Modifier,
    shape: CornerBasedShape = MaterialTheme.shapes.small,
    colors: SegmentedButtonColors = CustomSegmentedButtonDefaults.colors(),
    divider: SegmentedButtonDivider = SegmentedButtonDivider(),
    buttonContent: @Composable BoxScope.(button: B, isSelected: Boolean) -> Unit
) {
    val selectionMechanics = multiSelectionMechanics(buttons, onButtonSelectionChanged)

    segmentedButtonRow(
        buttons = buttons,
        modifier = modifier,
        buttonContent = { index, button ->
            segmentedButtonContainer(
                selection = selectionMechanics(index, button),
                shape = shape,
                colors = colors,
                divider = divider,
                buttonContent = buttonContent
            )
        }
    )
}

/**
 * Draws one button. The outer Box holds the main clickable area and, when selected with
 * showCheckmark, a check circle on top. Colours and border thickness switch between active and
 * inactive by isSelected. With hasNoPaddingOutsideBorder, itemShape rounds only the row's outer
 * corners so adjacent buttons join; otherwise each button keeps the full shape.
 */
@Composable
private fun <B> segmentedButtonContainer(
    selection: SelectionMechanics,
    shape: CornerBasedShape,
    colors: SegmentedButtonColors,
    border: SegmentedButtonBorder = SegmentedButtonBorder(),
    divider: SegmentedButtonDivider? = SegmentedButtonDivider(),
    checkColor: Color = AppTheme.colors.checkmark,
    fillWidth: Boolean = true,
    buttonContent: @Composable BoxScope.(button: B, isSelected: Boolean) -> Unit
) {
    val selectionInfo = selection.selectionInfo
    Box {
        val containerColor = if (selectionInfo.isSelected) colors.activeContainerColor else colors.inactiveContainerColor
        val contentColor = if (selectionInfo.isSelected) colors.activeContentColor else colors.inactiveContentColor
        val borderColor = if (selectionInfo.isSelected) colors.activeBorderColor else colors.inactiveBorderColor
        val borderWidth = if (selectionInfo.isSelected) border.activeThickness else border.inactiveThickness
        val buttonShape: Shape = when (border.hasNoPaddingOutsideBorder) {
            true -> SegmentedButtonDefaults.itemShape(selectionInfo.index, selectionInfo.totalItems, shape)
            false -> shape
        }

        // Main button area
        Box(
            modifier = Modifier
                .then(if (fillWidth) Modifier.fillMaxWidth() else Modifier)
                .align(Alignment.Center)
                .padding(border.paddingOutsideBorder)
                .background(containerColor, buttonShape)
                .then(if (border.hasBorder) Modifier.border(borderWidth, borderColor, buttonShape) else Modifier)
                .clip(shape)
                .clickable {
                    // Passes the toggled state seen at composition; single mechanics ignores it,
                    // multi mechanics stores it.
                    selection.onCheckedChanged(!selectionInfo.isSelected)
                },
            contentAlignment = Alignment.Center
        ) {
            // Provides the active or inactive content colour to anything in buttonContent that
            // reads LocalContentColor, without passing it explicitly.
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                buttonContent(selectionInfo.button as B, selectionInfo.isSelected)
            }

            // A joined strip without borders (isPaddingOnly) and a non-null divider are both needed. A button never draws a divider
            // on its own outer edge of the row.
            if (border.isPaddingOnly) {
                // Dividers are only drawn next to unselected neighbours
                if (!selectionInfo.isFirst && !selectionInfo.isSelected && !selectionInfo.isPreviousSelected && divider != null) {
                    // Each side draws half the thickness, so between two unselected neighbours the
                    // halves meet as one line. For example, thickness 2dp gives 1dp at one
                    // button's end and 1dp at the next one's start. Beside a selected button
                    // neither side draws.
                    NTVerticalDivider(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(vertical = divider.verticalPadding),
                        color = colors.inactiveBorderColor,
                        thickness = divider.thickness / 2
                    )
                }
                // Mirror of the start-edge check for the end edge, using isLast and
                // isNextSelected.
                if (!selectionInfo.isLast && !selectionInfo.isSelected && !selectionInfo.isNextSelected && divider != null) {
                    NTVerticalDivider(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(vertical = divider.verticalPadding),
                        color = colors.inactiveBorderColor,
                        thickness = divider.thickness / 2
                    )
                }
            }
        }

        // Drawn after the main Box so it sits above it at TopEnd. Its background is borderColor,
        // which is always the active border colour here.
        if (border.showCheckmark && selectionInfo.isSelected) {
            NTIconCircle(
                IconType.CheckBold,
                Modifier.align(Alignment.TopEnd),
                checkCircleSize,
                backgroundColor = borderColor,
                tint = checkColor,
                iconModifier = Modifier.size(checkIconSize)
            )
        }
    }
}

/**
 * Single-choice grid. Of the builders shown, it is the only one forwarding checkColor and
 * fillWidth, so cells can shrink to their content when fillWidth is false.
 */
@Composable
fun <T> singleChoiceButtonGrid(
    buttons: List<SegmentedButtonChoice<T>>,
    columns: Int,
    onButtonSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    shape: CornerBasedShape = MaterialTheme.shapes.small,
    colors: SegmentedButtonColors = CustomSegmentedButtonDefaults.colors(),
    border: SegmentedButtonBorder = SegmentedButtonBorder(),
    onGridHeightMeasured: (Dp) -> Unit = {},
    checkColor: Color = AppTheme.colors.checkmark,
    fillWidth: Boolean = true,
    buttonContent: @Composable BoxScope.(button: SegmentedButtonChoice<T>, isSelected: Boolean) -> Unit
) {
    val selectionMechanics = singleSelectionMechanics(buttons, onButtonSelected)

    segmentedButtonVerticalGrid(
        buttons = buttons,
        columns = columns,
        onGridHeightMeasured = onGridHeightMeasured,
        modifier = modifier,
        buttonContent = { index, button ->
            segmentedButtonContainer(
                selection = selectionMechanics(index, button),
                shape = shape,
                colors = colors,
                border = border,
                checkColor = checkColor,
                fillWidth = fillWidth,
                buttonContent = buttonContent
            )
        }
    )
}

/**
 * Fixed-column grid with scrolling off, so a caller can use the reported height to size it.
 * heightReported uses remember, not rememberSaveable, so it resets if the grid leaves composition
 * and is reported again on return.
 */
@Composable
private fun <T> segmentedButtonVerticalGrid(
    buttons: List<SegmentedButtonChoice<T>>,
    columns: Int,
    onGridHeightMeasured: (Dp) -> Unit,
    modifier: Modifier = Modifier,
    buttonContent: @Composable (index: Int, button: SegmentedButtonChoice<T>) -> Unit
) {
    var heightReported by remember { mutableStateOf(false) }

    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier.fillMaxWidth(),
        userScrollEnabled = false
    ) {
        itemsIndexed(buttons) { index, button ->
            val density = LocalDensity.current
            Box(
                modifier = Modifier.onSizeChanged { size ->
                    // Reports the grid height once, derived from the first measured item
                    if (!heightReported) {
                        heightReported = true
                        // Integer ceiling division: 5 buttons in 2 columns gives (5 + 1) / 2 = 3
                        // rows, so a 48dp cell reports 144dp. The total assumes every row matches
                        // the measured cell and adds no spacing.
                        val rowCount = (buttons.size + columns - 1) / columns
                        onGridHeightMeasured(with(density) { size.height.toDp() } * rowCount)
                    }
                }
            ) {
                buttonContent(index, button)
            }
        }
    }
}

/**
 * Text chip whose selection shows as fill colour and a shadow; the default colours are chosen from
 * selected at each call.
 */
@Composable
fun segmentedButtonTextInElevatedBlock(
    button: TextListItem<*>,
    selected: Boolean,
    shape: Shape = RoundedCornerShape(6.dp),
    containerColor: Color = if (selected) AppTheme.colors.primary else AppTheme.colors.surfaceVariant,
    contentColor: Color = if (selected) AppTheme.colors.onPrimary else AppTheme.colors.onSurface,
) {
    val elevation = 2
    // The outer padding equals the 2dp elevation, leaving the selected chip's shadow room inside
    // its cell. Unselected chips get a 0dp shadow.
    Box(
        modifier = Modifier
            .padding(elevation.dp)
            .height(36.dp)
            .fillMaxWidth()
            .shadow((if (selected) elevation else 0).dp, shape)
            .clip(shape)
            .background(containerColor, shape)
    ) {
        // Centred single line, ellipsized when the text is wider than the 36dp-high chip.
        NTText(
            modifier = Modifier.align(Alignment.Center),
            text = button.text,
            textAlign = TextAlign.Center,
            color = contentColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * weight(1f) gives every button an equal share of the width. height(IntrinsicSize.Max) sizes the
 * row to its tallest button's intrinsic height.
 */
@Composable
private fun <T> segmentedButtonRow(
    buttons: List<SegmentedButtonChoice<T>>,
    modifier: Modifier = Modifier,
    buttonContent: @Composable (index: Int, button: SegmentedButtonChoice<T>) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .width(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        buttons.forEachIndexed { index, button ->
            Box(
                modifier = Modifier.weight(1f),
            ) {
                buttonContent(index, button)
            }
        }
    }
}

/**
 * Single-line text ellipsized at the end, for use as button content.
 */
@Composable
fun segmentedButtonSimpleText(
    text: String,
    modifier: Modifier = Modifier
) {
    NTText(
        modifier = modifier,
        text = text,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * Stacks the icon above the text, centred horizontally and separated by iconTextSpacing inside
 * iconTextPadding.
 */
@Composable
private fun renderSegmentedButtonIconText(icon: IconType, text: String) {
    Column(
        modifier = Modifier.padding(iconTextPadding),
        verticalArrangement = Arrangement.spacedBy(iconTextSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NTIconOfType(icon)
        NTText(
            text = text,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
