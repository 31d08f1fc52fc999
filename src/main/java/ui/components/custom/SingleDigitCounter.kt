/*
 * Shows a number between minus and plus buttons, but the caller owns the value. Each click passes
 * a new amount to updateAmount, and the text changes only once the caller passes the updated
 * amount back in. The enabled flag switches between stepping that stops at minValue and maxValue
 * and stepping that wraps around.
 */
package ui.components.custom

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import nl.dralara.R
import ui.components.nativecomposable.minusIconButton
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.plusIconButton
import ui.components.nativecomposable.monospaceNumbers
import ui.helpers.withContentDescription

@Composable
internal fun SingleDigitCounter(
    amount: Int,
    updateAmount: (Int) -> Unit,
    modifier: Modifier = Modifier,
    minValue: Int = 0,
    maxValue: Int = 999,
    enabled: Boolean = false,
    minusDescription: String = stringResource(R.string.decrement),
    plusDescription: String = stringResource(R.string.increment),
    valueDescriptionResId: Int? = null,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {

        // When enabled, the buttons stay active and the value wraps around between min and max
        minusIconButton(
            modifier = Modifier.withContentDescription(minusDescription),
            enabled = enabled || amount > minValue,
            onClick = {
                updateAmount(
                    if (enabled && amount == minValue) {
                        // With the defaults and enabled set, pressing minus at 0 gives 999. When
                        // enabled is false the button is disabled at minValue, so this branch is
                        // never taken.
                        maxValue
                    } else {
                        // When enabled is false, the button is active only while amount >
                        // minValue, so the result never drops below minValue.
                        amount - 1
                    },
                )
            },
        )

        // The plural resource gets amount both as the quantity that picks the form and as the
        // format argument. Without a resource id, the bare number is used as the description.
        val valueDescription = valueDescriptionResId?.let {
            pluralStringResource(it, amount, amount)
        } ?: amount.toString()

        NTText(
            modifier = Modifier.withContentDescription(valueDescription),
            text = amount.toString(),
            style = AppTheme.typography.regularLarge.monospaceNumbers(),
            maxLines = 1,
        )

        plusIconButton(
            modifier = Modifier.withContentDescription(plusDescription),
            enabled = enabled || amount < maxValue,
            onClick = {
                updateAmount(
                    if (enabled && amount == maxValue) {
                        // This mirrors the minus button: with the defaults and enabled set, 999
                        // wraps to 0.
                        minValue
                    } else {
                        amount + 1
                    },
                )
            },
        )
    }
}
