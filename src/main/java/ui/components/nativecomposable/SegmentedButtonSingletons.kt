/*
 * Holds ready-made Compose content for segmented buttons: sample option lists, content lambdas
 * that draw a label, an icon or an elevated block from a TextListItem and a Boolean state, and
 * complete row and grid setups that combine them. The option lists are getters, so each read
 * builds a new list during composition. The content lambdas are stored once, when the object is
 * initialized. Each row or grid lambda hands an option list and one content lambda to a row or
 * grid component, together with its shape, colors and border or divider settings, and gives it an
 * empty selection callback.
 */
package ui.components.nativecomposable

import C.c_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens

// Composable lambdas created once and shared by the segmented button components and their previews
object SegmentedButtonSingletons {
    /**
     * Keeping a no-op in a val gives callers one stable instance instead of a new lambda at each
     * call site.
     */
    val emptyLambda: @Composable () -> Unit = {}
    /**
     * Same empty body as emptyLambda, but written as a separate lambda expression, so it is a
     * distinct object from emptyLambda.
     */
    val emptyLambdaAlt: @Composable () -> Unit = {}

    // Buttons 1 to 9 and 0; 2, 7, 8 and 0 have the flag set
    private val numberButtons @Composable get() = listOf(
        TextListItem(1, text = "1"),
        TextListItem(2, enabled = true, text = "2"),
        TextListItem(3, text = "3"),
        TextListItem(4, text = "4"),
        TextListItem(5, text = "5"),
        TextListItem(6, text = "6"),
        TextListItem(7, enabled = true, text = "7"),
        TextListItem(8, enabled = true, text = "8"),
        TextListItem(9, text = "9"),
        TextListItem(0, enabled = true, text = "0")
    )

    /**
     * Four options, one flagged. The last label is much longer than the others, so this row shows
     * how an uneven label width lays out. Being a getter, the list is rebuilt on every read.
     */
    private val singleChoiceButtons @Composable get() = listOf(
        TextListItem(1, text = "Single"),
        TextListItem(2, enabled = true, text = "Choice"),
        TextListItem(3, text = "Button"),
        TextListItem(4, text = "RowRowRowRow")
    )

    // Plain text label of a button
    val buttonLabelContent: @Composable (TextListItem, Boolean) -> Unit =
        { buttonInt, _ ->
            segmentedButtonSimpleText(buttonInt.text)
        }

    /**
     * Four options with the last two flagged. Like the other lists, the list is rebuilt on every
     * access.
     */
    private val multipleChoiceButtons @Composable get() = listOf(
        TextListItem(1, text = "Multiple"),
        TextListItem(2, text = "Choice"),
        TextListItem(3, enabled = true, text = "Button"),
        TextListItem(4, enabled = true, text = "Customized")
    )

    // Label preceded by a check icon while the button is checked
    val checkedButtonContent: @Composable (TextListItem, Boolean) -> Unit =
        { buttonInt, isChecked ->
            Row {
                // The icon is drawn only in the checked state, so the label moves right by the
                // icon's width when the button becomes checked.
                if (isChecked) {
                    // This content ignores no state: it is the only label lambda here that reads
                    // the Boolean directly to change what it draws.
                    IconOfType(IconType.Check)
                }
                // The label is capped at one line, so a long option text cannot make the row
                // taller.
                NTText(text = buttonInt.text, maxLines = 1, overflow = TextOverflow.b())
            }
        }

    /**
     * The Boolean is ignored, so the button looks the same checked or not apart from what the grid
     * itself draws. Icon and text placement come from renderSegmentedButtonIconText.
     */
    val multiChoiceBusGrid: @Composable (c_2.(TextListItem, Boolean) -> Unit) =
        { buttonInt, _ ->
            renderSegmentedButtonIconText(IconType.Bus, buttonInt.text)
        }

    /**
     * Same shape as multiChoiceBusGrid but with the train icon. mapSegmentRow and iconIntRow each
     * use one of this pair.
     */
    val singleChoiceTrainGrid: @Composable (c_2.(TextListItem, Boolean) -> Unit) =
        { buttonInt, _ ->
            renderSegmentedButtonIconText(IconType.Train, buttonInt.text)
        }

    // Label followed by a taxi icon
    val multiChoiceTaxiGrid: @Composable (c_2.(TextListItem, Boolean) -> Unit) =
        { textListInt, _ ->
            Row(
                modifier = Modifier.padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension03),
                verticalAlignment = Alignment.i()
            ) {
                // Text comes before the icon here, the reverse of checkedButtonContent. The 10 dp
                // padding and the dimension03 spacing apply inside the button content only.
                segmentedButtonSimpleText(textListInt.text)
                // Drawn whatever the state is, because the Boolean parameter is discarded.
                IconOfType(IconType.PublicTaxi)
            }
        }

    /**
     * The second lambda parameter is forwarded as isSelected, and the block's default selected
     * color is kept.
     */
    val singleChoiceCustomRow: @Composable (c_2.(TextListItem, Boolean) -> Unit) =
        { optionInt, isParamManual ->
            segmentedButtonTextInElevatedBlock(
                option = optionInt,
                isSelected = isParamManual
            )
        }

    /**
     * Differs from singleChoiceCustomRow only by passing an explicit selectedContainerColor to the
     * elevated block.
     */
    val multiChoiceCustomRow: @Composable (c_2.(TextListItem, Boolean) -> Unit) =
        { optionInt, isSelected ->
            segmentedButtonTextInElevatedBlock(
                option = optionInt,
                isSelected = isSelected,
                selectedContainerColor = Color.g()
            )
        }

    /**
     * Single-choice grid of four cells per line. Borders are 2 dp when active and 1 dp when
     * inactive, with 1 dp spacing and no check icon. Each cell draws the train icon with its text.
     */
    private val iconIntRow: @Composable (() -> Unit) = {
        NTSingleChoiceButtonGrid(
            buttons = singleChoiceSampleButtons,
            crossAxisCellCount = 4,
            onSelectionChange = { },
            buttonShape = MaterialTheme.shapes.e(),
            colors = SegmentedButtonColorDefaults.colors(
                activeContainerColor = AppTheme.colors.primary,
                activeContentColor = AppTheme.colors.onPrimary,
                activeBorderColor = AppTheme.colors.onPrimary,
                containerColor = AppTheme.colors.surface,
                contentColor = AppTheme.colors.outline,
                inactiveborder = AppTheme.colors.onSurface
            ),
            border = SegmentedButtonBorder(
                activeBorderWidth = 2.dp,
                inactiveBorderWidth = 1.dp,
                space = 1.dp,
                checkIcon = false
            ),
            buttonItem = singleChoiceTrainGrid
        )
    }

    /**
     * Three cells per line with 6 dp spacing and the check icon enabled. It uses the same color
     * set as iconIntRow, so the two differ mainly in border settings and in the icon drawn.
     */
    private val mapSegmentRow: @Composable (() -> Unit) = {
        NTMultiChoiceButtonGrid(
            buttons = multiChoiceSampleButtons,
            crossAxisCellCount = 3,
            onSelectionChange = { },
            buttonShape = MaterialTheme.shapes.e(),
            colors = SegmentedButtonColorDefaults.colors(
                activeContainerColor = AppTheme.colors.primary,
                activeContentColor = AppTheme.colors.onPrimary,
                activeBorderColor = AppTheme.colors.onPrimary,
                containerColor = AppTheme.colors.surface,
                contentColor = AppTheme.colors.outline,
                inactiveborder = AppTheme.colors.onSurface
            ),
            border = SegmentedButtonBorder(
                activeBorderWidth = 2.dp,
                inactiveBorderWidth = 1.dp,
                space = 6.dp,
                checkIcon = true
            ),
            buttonItem = multiChoiceBusGrid
        )
    }

    /**
     * Only options, callback and content are given, so shape and colors come from
     * singleChoiceSegmentedButtonRow's own defaults.
     */
    private val choiceButtonRow: @Composable (() -> Unit) = {
        singleChoiceSegmentedButtonRow(
            options = singleChoiceButtons,
            onSelectionChange = { },
            rowContent = buttonLabelContent
        )
    }

    /**
     * Checked state is shown twice: once by the active colors passed here, and once by the check
     * icon that checkedButtonContent adds.
     */
    private val multipleChoiceRow: @Composable (() -> Unit) = {
        multiChoiceSegmentedButtonRow(
            options = multipleChoiceButtons,
            onSelectionChange = { },
            shape = MaterialTheme.shapes.d(),
            colors = SegmentedButtonColorDefaults.colors(
                activeContainerColor = AppTheme.colors.primary,
                activeContentColor = AppTheme.colors.onPrimary,
                activeBorderColor = AppTheme.colors.onPrimary,
                containerColor = AppTheme.colors.surface,
                contentColor = AppTheme.colors.outline,
                inactiveborder = AppTheme.colors.onSurface
            ),
            itemContent = checkedButtonContent
        )
    }

    /**
     * Active and inactive containers are both set to background, so the container color does not
     * mark the selection. Selection is shown only through the isSelected flag that
     * singleChoiceCustomRow passes to the elevated block.
     */
    private val integerRow: @Composable (() -> Unit) = {
        NTSingleChoiceSegmentedButtonRowCustom(
            options = singleChoiceSampleButtons,
            onSelectionChange = { },
            shape = MaterialTheme.shapes.d(),
            colors = SegmentedButtonColorDefaults.colors(
                activeContainerColor = AppTheme.colors.background,
                containerColor = AppTheme.colors.background
            ),
            divider = SegmentedButtonDivider(
                verticalPadding = DimenTokens.dimension03
            ),
            optionContent = singleChoiceCustomRow
        )
    }

    /**
     * The active container uses surfaceVariant here, unlike the matching containers in integerRow.
     * Dividers get dimension03 vertical padding in both.
     */
    private val multipleChoiceCustomRow: @Composable (() -> Unit) = {
        NTMultiChoiceSegmentedButtonRowCustom(
            options = multiChoiceSampleButtons,
            onSelectionChange = { },
            shape = MaterialTheme.shapes.d(),
            colors = SegmentedButtonColorDefaults.colors(
                activeContainerColor = AppTheme.colors.surfaceVariant,
                activeContentColor = AppTheme.colors.onPrimary,
                activeBorderColor = AppTheme.colors.onPrimary,
                containerColor = AppTheme.colors.background,
                contentColor = AppTheme.colors.onSurfaceVariant,
                inactiveborder = AppTheme.colors.outline
            ),
            divider = SegmentedButtonDivider(
                verticalPadding = DimenTokens.dimension03
            ),
            optionContent = multiChoiceCustomRow
        )
    }

    /**
     * Ten number buttons with a cell count of 6. Borders are 4 dp when active and 0.5 dp when
     * inactive, so the selected cells stand out sharply. No content colors are passed, so those
     * come from the defaults of SegmentedButtonColorDefaults.colors.
     */
    private val choiceButtonListRow: @Composable (() -> Unit) = {
        NTMultiChoiceButtonGrid(
            buttons = numberButtons,
            crossAxisCellCount = 6,
            onSelectionChange = { },
            buttonShape = MaterialTheme.shapes.a(),
            colors = SegmentedButtonColorDefaults.colors(
                activeContainerColor = AppTheme.colors.textSecondary,
                activeBorderColor = AppTheme.colors.onPrimary,
                containerColor = AppTheme.colors.surfaceVariant,
                inactiveborder = AppTheme.colors.onSurfaceVariant
            ),
            border = SegmentedButtonBorder(
                activeBorderWidth = 4.dp,
                inactiveBorderWidth = 0.5.dp,
                space = 8.dp,
                checkIcon = true
            ),
            buttonItem = multiChoiceTaxiGrid
        )
    }
}
