/*
 * Shows a bottom sheet for choosing a location on a map: a read-only search field at the top, a
 * status row in the middle, and a save button at the bottom. The search field passes its own
 * interaction source, so a press is seen both by a click handler and by a pressed-state effect,
 * and either one calls onSearchLocationClicked. The status row depends on viewState.resolveState()
 * and shows a loading line, an error line or the address. The save button reads viewState directly
 * and is enabled only when there is an address and no error message.
 */
package mirovan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import ui.components.animations.crossFade
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTTextField
import ui.components.nativecomposable.getTextFieldColors
import ui.components.nativecomposable.NTText
import indicators.LoadingIndicator

@Composable
fun SelectMapBottomSheet(
    viewState: MiroVanViewState,
    onSearchLocationClicked: () -> Unit,
    onSelectClicked: () -> Unit,
    showButtonIcon: Boolean
) {
    Column(
        modifier = Modifier.padding(DimenTokens.dimension16),
        verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension16),
        horizontalAlignment = Alignment.Start
    ) {
        // Remembered so the same source survives recomposition; otherwise the collected pressed
        // state would reset each time.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()

        // Pressing the search field opens the location search
        LaunchedEffect(isPressed) {
            if (isPressed) onSearchLocationClicked()
        }

        // The value is always empty, so the placeholder always shows; the field acts as a button
        // to open the search, not as an input.
        NTTextField(
            textFieldValue = TextFieldValue(""),
            modifier = Modifier.clickable { onSearchLocationClicked() },
            colors = getTextFieldColors(
                placeholderColor = AppTheme.colors.placeholder
            ),
            placeholder = R.string.search_address_label,
            leadingIcon = { NTIconOfType(IconType.Search) },
            interactionSource = interactionSource
        )

        crossFade(
            targetState = viewState.resolveState(),
            label = "miroVanCrossFade",
        ) { targetState ->
            Row(
                modifier = Modifier.height(40.dp),
                horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension12),
                verticalAlignment = Alignment.CenterVertically
            ) {
                when (targetState) {
                    SelectMapState.Loading -> {
                        LoadingIndicator(
                            color = AppTheme.colors.textSubtle,
                        )
                        NTText(
                            text = stringResource(id = R.string.loading),
                            color = AppTheme.colors.textSubtle
                        )
                    }

                    SelectMapState.Error -> {
                        NTIconOfType(
                            IconType.Poi,
                            color = AppTheme.colors.textError
                        )

                        NTText(
                            text = viewState.errorMessage ?: stringResource(id = R.string.error_app_generic),
                            color = AppTheme.colors.textError
                        )
                    }

                    SelectMapState.Address -> {
                        // If the resolved state is Address but address is null, the row is left
                        // empty.
                        viewState.address?.let { address ->
                            NTIconOfType(IconType.Poi)

                            Column {
                                NTText(
                                    text = address.streetAndNumber,
                                    style = AppTheme.typography.boldMedium,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )

                                NTText(
                                    text = address.zipAndCity,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                }
            }
        }

        // For example, an address together with a non-null errorMessage still disables the button;
        // both conditions must hold.
        NTButton(
            text = stringResource(R.string.card_button_save_location_on_map),
            onClick = onSelectClicked,
            enabled = viewState.address != null && viewState.errorMessage == null,
            style = ButtonStyle.PrimaryFullWidth,
            icon = if (showButtonIcon) IconType.Check else null,
        )
    }
}
