/*
 * Builds the Compose screen for saving a stop location: a tappable row showing the chosen
 * location's label, a titled nickname text field, an optional caller-supplied slot that receives
 * the state's icon type, and a two-button bar. Every user action leaves through callbacks, so the
 * caller owns SaveStopState and rebuilds it, and only the nickname text is held locally.
 * selectIconForLocation is shaped to fill that slot with a five-icon single-choice grid. Both the
 * grid and the nickname field use SaveLocationDetailHeaderWithContent to put a bold title above
 * their content, and LocationIconButton draws one grid cell.
 */
package edit

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.NTButtonBar
import ui.components.nativecomposable.NTTextField
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.LocalIconButtonWord
import ui.components.nativecomposable.SegmentedButtonBorder
import ui.components.nativecomposable.SegmentedButtonChoice
import ui.components.nativecomposable.CustomSegmentedButtonDefaults
import ui.components.nativecomposable.singleChoiceButtonGrid
import nl.dralara.R
import nl.dralara.services.api.model.ApiNormalLocation
import app.theme.AppTheme
import app.theme.DimenTokens as Dimens

/**
 * Fixed sample location, read only by previewState below.
 */
private val amsterdamCentraalLocation = ApiNormalLocation(
    id = "1",
    icon = "Poi",
    label = "Amsterdam Centraal",
    displayLabel = "Amsterdam Centraal"
)

/**
 * Sample state built from that location, public so previews elsewhere can pass it as uiState.
 */
val previewState = SaveStopState(amsterdamCentraalLocation, null, "Amsterdam")

/**
 * Accepts a null uiState: the location row then shows an empty label, the nickname starts empty
 * and the trailing slot is left out.
 */
@Composable
fun SaveStopLocationDetailComposable(
    uiState: SaveStopState?,
    onNavigateToSearch: () -> Unit,
    onNicknameChanged: (String) -> Unit,
    onClickDelete: () -> Unit,
    onPlace: () -> Unit,
    trailing: @Composable ColumnScope.(IconType) -> Unit
) {
    // Scrolls vertically so the slot content and button bar stay reachable when they don't fit;
    // spacing between all children comes from spacedBy rather than per-child padding.
    Column(
        modifier = Modifier
            .padding(Dimens.spacingLarge)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingLarge)
    ) {
        // The whole rounded box is the hit target; clip is applied before clickable so the press
        // indication is cut to the rounded shape instead of the full rectangle.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(MaterialTheme.shapes.medium)
                .background(AppTheme.colors.backgroundSecondary, MaterialTheme.shapes.medium)
                .clickable { onNavigateToSearch() }
        ) {
            val location = uiState?.location
            // Falls back to an empty string when there is no state or no location yet, so the row
            // still renders with its padding but no text.
            val label = location?.label ?: ""
            NTText(
                modifier = Modifier
                    .padding(Dimens.spacingMedium)
                    .align(Alignment.CenterStart),
                text = label
            )
        }

        SaveLocationDetailHeaderWithContent(R.string.title_save_location) {
            // Seeded once from the saved name; later edits are reported through onNicknameChanged.
            var fieldValue by remember { mutableStateOf(TextFieldValue(uiState?.displayLabel.orEmpty())) }
            // The value is kept as a TextFieldValue rather than a String so cursor position and
            // selection carry over between edits; only the plain text is passed up.
            NTTextField(
                textFieldValue = fieldValue,
                border = BorderStroke(1.dp, AppTheme.colors.border),
                onValueChange = { newValue ->
                    fieldValue = newValue
                    onNicknameChanged(newValue.text)
                },
                placeholder = R.string.save_location_name
            )
        }

        // The slot is invoked only when the state carries an icon type, and the caller decides
        // what to draw for it, for example selectIconForLocation.
        uiState?.iconType?.let {
            trailing(it)
        }

        // Each button only forwards to its callback; no state is changed here.
        NTButtonBar(
            secondaryText = stringResource(id = R.string.cancel_save),
            onSecondaryClick = { onPlace() },
            primaryText = stringResource(id = R.string.save_stop_location),
            onPrimaryClick = { onClickDelete() }
        )
    }
}

/**
 * The ColumnScope receiver matches the trailing slot type, so this can be passed
 * straight in as that slot.
 */
@Composable
fun ColumnScope.selectIconForLocation(
    selectedNTIconType: IconType,
    onIconSelected: (IconType) -> Unit,
) {
    SaveLocationDetailHeaderWithContent(R.string.pick_icon) {
        // This order is the grid order; with columns = 5, all five types share a single row.
        val iconTypesToDisplay = listOf(
            IconType.Poi,
            IconType.Home,
            IconType.Work,
            IconType.Station,
            IconType.Stop
        )
        singleChoiceButtonGrid(
            buttons = iconTypesToDisplay.map {
                // A choice is marked selected when its type equals selectedNTIconType, so with no
                // duplicates in the list at most one is selected; a selected type missing from the
                // list leaves none marked.
                SegmentedButtonChoice(it, it == selectedNTIconType)
            },
            columns = 5,
            onButtonSelected = { onIconSelected(it) },
            modifier = Modifier.height(
                Dimens.iconSize + Dimens.dimension02
            ),
            shape = CircleShape,
            colors = CustomSegmentedButtonDefaults.colors(
                AppTheme.colors.background,
                AppTheme.colors.accent,
                AppTheme.colors.accent,
                AppTheme.colors.background,
                AppTheme.colors.textSecondary,
                AppTheme.colors.border,
            ),
            border = SegmentedButtonBorder(2.dp, 1.dp, 2.dp)
        ) { button, _ ->
            LocationIconButton(button)
        }
    }
}

/**
 * Generic titled section: stacks the string-resource title in bold XL above the content, spaced by
 * spacingMedium; the content lambda has no scope receiver.
 */
@Composable
fun SaveLocationDetailHeaderWithContent(
    @StringRes titleId: Int,
    content: @Composable () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium)
    ) {
        NTText(
            text = stringResource(id = titleId),
            style = AppTheme.typography.boldXL
        )

        content()
    }
}

/**
 * Centers the icon for the choice's IconType inside a square of iconSize; the BoxScope receiver
 * lets it be called from the grid's cell lambda.
 */
@Composable
internal fun BoxScope.LocationIconButton(
    choice: SegmentedButtonChoice<IconType>
) {
    Box(
        modifier = Modifier.size(Dimens.iconSize)
    ) {
        // A choice of the picker is an icon button: its icon carries its word (the type's name)
        CompositionLocalProvider(LocalIconButtonWord provides "") {
            NTIconOfType(choice.value, Modifier.align(Alignment.Center))
        }
    }
}
