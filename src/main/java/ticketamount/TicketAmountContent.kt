/*
 * Lays out the ticket amount screen in Compose. A scrollable upper section shows the route, a
 * label followed by the journey date and time, a labelled counter for the ticket count and an info
 * message, and a continue button sits below it. The screen keeps no state of its own: the caller
 * supplies the current amount and receives changes through onAmountChange, so the counter shows a
 * new value only once the caller passes it back in.
 */
package ticketamount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.custom.InlineMessageSurfaceColors
import ui.components.custom.SingleDigitCounter
import ui.components.custom.NTInlineMessage
import ui.components.custom.FromToText
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTText

/**
 * Entry point for the screen's host; it passes every argument unchanged, in the same order, to
 * renderContent.
 */
@Composable
internal fun render(
    from: String,
    to: String,
    isCancelled: Boolean,
    journeyDateTime: String,
    amount: Int,
    onAmountChange: (Int) -> Unit,
    onContinue: () -> Unit,
) {
    renderContent(from, to, isCancelled, journeyDateTime, amount, onAmountChange, onContinue)
}

@Composable
private fun renderContent(
    from: String,
    to: String,
    isCancelled: Boolean,
    journeyDateTime: String,
    amount: Int,
    onAmountChange: (Int) -> Unit,
    onContinue: () -> Unit,
) {
    // SpaceBetween, together with a weighted first child, pushes the button to the bottom while
    // the content above takes the remaining height.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(top = DimenTokens.dimension16)
                .padding(horizontal = DimenTokens.dimension16),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // weight(1f) limits this column to the space left after the button, and verticalScroll
        // lets its content scroll when it does not fit, so the button stays visible.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
        ) {
            FromToText(from, to, textStyle = AppTheme.typography.boldLarge, secondaryFrom = isCancelled)
            NTText(
                modifier = Modifier.padding(top = DimenTokens.dimension12),
                textRes = 2132019239,
                style = AppTheme.typography.regularMedium,
            )
            NTText(
                modifier = Modifier.padding(top = DimenTokens.dimension02),
                text = journeyDateTime,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = DimenTokens.dimension09),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                NTText(
                    textRes = 2132019242,
                    style = AppTheme.typography.regularMedium,
                )
                // The counter is given the range 1 to 9, and updateAmount receives each requested
                // value; the shown number changes only after the caller updates amount.
                SingleDigitCounter(
                    amount = amount,
                    updateAmount = onAmountChange,
                    minValue = 1,
                    maxValue = 9,
                )
            }

            NTInlineMessage(
                message = stringResource(2132019241),
                colors = InlineMessageSurfaceColors.Info,
                modifier = Modifier.padding(top = DimenTokens.dimension03),
            )
        }

        // onContinue is called with no arguments and the chosen amount is not passed, so the
        // caller must read the amount from its own state.
        NTButton(
            text = stringResource(2132019240),
            modifier =
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = DimenTokens.dimension02),
            style = ButtonStyle.PrimaryFullWidth,
            icon = IconType.Action,
            onClick = onContinue,
        )
    }
}
