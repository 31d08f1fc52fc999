/*
 * Builds the top-bar inputs for location search: a card with two stacked text fields split by a
 * divider, and a single search bar that takes focus when it appears. Both use one color helper,
 * which sets the field container color and uses the theme's primary color for the cursor. For the
 * two stacked fields, callers own the text state and focus requesters and receive each edit
 * through their callbacks. The single bar creates and keeps its own focus requester.
 */
package app.location

import app.theme.DimenTokens
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ui.components.nativecomposable.NTCard
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTTextField
import ui.components.nativecomposable.NTTopBarSearchBar
import ui.components.nativecomposable.TextFieldHorizontalPadding
import ui.components.nativecomposable.getTextFieldColors
import ui.components.custom.PlannerFromToIcon
import app.theme.AppTheme

/**
 * Start inset for both stacked fields, 40dp.
 */
private val barHeight = 40.dp
/**
 * This is 42dp, so the divider starts 2dp further in than the 40dp inset of the field text.
 */
private val barMaxHeight = barHeight + 2.dp

/**
 * The fields are fully controlled: each shows only the value passed in, so the caller must pass
 * the changed value back for typed text to appear. The default interaction sources are remembered
 * at this call, so they survive recomposition.
 */
@Composable
fun FromToTextFields(
    textFieldValueFrom: TextFieldValue,
    onValueChangedFrom: (TextFieldValue) -> Unit,
    focusRequesterFrom: FocusRequester,
    interactionSourceFrom: MutableInteractionSource = remember { MutableInteractionSource() },
    textFieldValueTo: TextFieldValue,
    onValueChangedTo: (TextFieldValue) -> Unit,
    focusRequesterTo: FocusRequester,
    interactionSourceTo: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The outer box paints the top-bar background around the card and insets the card on both
    // sides and at the bottom, so the card sits inside the bar.
    Box(
        modifier = Modifier
            .background(AppTheme.colors.topBarBackground)
            .padding(
                start = DimenTokens.dimension05,
                end = DimenTokens.dimension05,
                bottom = DimenTokens.dimension03,
            )
    ) {
        NTCard(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = AppTheme.colors.cardBackground,
                contentColor = AppTheme.colors.textPrimary
            )
        ) {
            // The Box layers its children. PlannerFromToIcon is composed after the column, so it
            // draws above the fields rather than beside them.
            Box {
                Column {
                    // The placeholders are string resource ids.
                    NTFromToTextField(
                        modifier = Modifier.padding(start = barHeight),
                        textFieldValue = textFieldValueFrom,
                        interactionSource = interactionSourceFrom,
                        onValueChanged = onValueChangedFrom,
                        focusRequester = focusRequesterFrom,
                        placeholder = 2132018781
                    )
                    // The divider is indented like the fields, so it does not run under the start
                    // strip kept free by their padding.
                    NTDivider(
                        modifier = Modifier
                            .padding(
                                start = barMaxHeight
                            ),
                        color = AppTheme.colors.divider
                    )

                    NTFromToTextField(
                        modifier = Modifier.padding(start = barHeight),
                        textFieldValue = textFieldValueTo,
                        interactionSource = interactionSourceTo,
                        onValueChanged = onValueChangedTo,
                        focusRequester = focusRequesterTo,
                        placeholder = 2132018782
                    )
                }
                PlannerFromToIcon()
            }
        }
    }
}

/**
 * Wraps NTTextField with end padding only. Start spacing comes from the modifier passed in, which
 * the caller sets to barHeight.
 */
@Composable
private fun NTFromToTextField(
    modifier: Modifier,
    textFieldValue: TextFieldValue,
    interactionSource: MutableInteractionSource,
    onValueChanged: (TextFieldValue) -> Unit,
    focusRequester: FocusRequester,
    placeholder: Int
) {
    NTTextField(
        textFieldValue = textFieldValue,
        modifier = modifier,
        contentPadding = PaddingValues(end = TextFieldHorizontalPadding),
        colors = NTTopBarSearchBarColors(AppTheme.colors.fieldBackground),
        onValueChange = onValueChanged,
        placeholder = placeholder,
        interactionSource = interactionSource,
        focusRequester = focusRequester
    )
}

@Composable
private fun NTTopBarSearchBarColors(indicatorColor: Color): TextFieldColors {
    // The indicatorColor argument is passed on as the container color, so the stacked fields get
    // fieldBackground and the single bar gets cardBackground.
    return getTextFieldColors(
        containerColor = indicatorColor,
        cursorColor = AppTheme.colors.primary,
    )
}

@Composable
fun SearchLocationTextField(
    textFieldValue: TextFieldValue,
    placeholder: Int,
    onValueChanged: (TextFieldValue) -> Unit,
) {
    // Remembered so the same requester survives recomposition, and the effect below targets the
    // one attached to the bar.
    val focusRequester = remember { FocusRequester() }
    NTTopBarSearchBar(
        textFieldValue = textFieldValue,
        backgroundColor = AppTheme.colors.topBarBackground,
        colors = NTTopBarSearchBarColors(
            indicatorColor = AppTheme.colors.cardBackground
        ),
        onValueChange = onValueChanged,
        focusRequester = focusRequester,
        placeholder = placeholder
    )
    // Focus the search field as soon as it is shown.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the field enters composition, not on each
        // recomposition or text change.
        focusRequester.requestFocus()
    }
}
