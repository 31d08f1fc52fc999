/*
 * Compose pieces for a ticketing screen: a full-width action button, a ticket tag, and a price
 * overview panel pinned in an elevated bottom overlay. TicketPriceOverviewContentContainer draws
 * the caller's content with a bottom padding that follows the overlay's reported height, so the
 * content can be laid out clear of the overlay. The overlay holds the price rows and, below them,
 * the caller's button view. Price values come from a nullable CartSummary, and empty strings stand
 * in for missing values. A service-fee info icon keeps a saveable flag that opens and closes an
 * explanatory dialog.
 */
package app.items

import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import nl.dralara.R
import nl.dralara.domain.A11yText
import app.ticketing.summary.CartSummary
import ui.components.custom.NTElevatedBottomOverlay
import ui.components.custom.TagData
import ui.components.custom.tag
import ui.helpers.SurfaceSubtleColors
import ui.helpers.withContentDescription
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.showAlertDialogWithButtons
import app.theme.DimenTokens
import app.theme.AppTheme

private val samplePriceOverview = CartSummary(
    A11yText(text = "Trip for 1 person(s)"),
    "$ 3,10",
    "$ 0,10",
    "$ 0,50",
    "$ 3,50"
)

/**
 * Resolves textRes during composition and passes enabled straight through, so the caller decides
 * whether onOrderClick can fire.
 */
@Composable
fun FenveToButton(@StringRes textRes: Int, onOrderClick: () -> Unit, enabled: Boolean) {
    NTButton(
        text = stringResource(textRes),
        onClick = onOrderClick,
        style = ButtonStyle.PrimaryFullWidth,
        icon = IconType.Action,
        enabled = enabled
    )
}

/**
 * Real-time data takes precedence: when tagDataRealTime is set, the formatted window is shown on a
 * positive subtle surface with no click handler, so onClick is ignored. Otherwise the static
 * tagData is shown and receives onClick.
 */
@Composable
fun TicketTag(modifier: Modifier = Modifier, itemTagData: TicketOverviewItem, onClick: (() -> Unit)?) {
    itemTagData.tagDataRealTime?.let {
        val text = it.formatRealTimeTicketTag()
        tag(TagData(SurfaceSubtleColors.Positive, text), modifier, 2, null)
    } ?: tag(itemTagData.tagData, modifier, 1, onClick)
}

/**
 * Each end of the window shows getFromTime or getToTime in bold, followed by the matching actual
 * time. For one day D the text reads "D (t1 a1 - t2 a2)". When the days differ it reads "D1 t1 a1
 * - D2 t2 a2", with the second day written before the end times.
 */
@Composable
fun RealTimeTagData.formatRealTimeTicketTag(): AnnotatedString {
    // The day labels are compared as returned values, so only an exact match collapses them into a
    // single day.
    val isSameDay = getFromDay() == getToDay()

    return buildAnnotatedString {
        append(getFromDay())
        append(" ")
        if (isSameDay) append("(")
        // Reading AppTheme.typography is why this formatter must be @Composable; only the text
        // inside withStyle is bold.
        withStyle(AppTheme.typography.boldXS.toSpanStyle()) {
            append(getFromTime())
        }
        append(" ")
        append(getActualFromTime())
        append(" - ")
        if (!isSameDay) {
            append(getToDay())
            append(" ")
        }
        withStyle(AppTheme.typography.boldXS.toSpanStyle()) {
            append(getToTime())
        }
        append(" ")
        append(getActualToTime())
        if (isSameDay) append(")")
    }
}

@Composable
private fun ServiceFeeIcon() {
    // rememberSaveable keeps the dialog's open flag across activity recreation, so an open dialog
    // reappears afterwards.
    val expanded = rememberSaveable { createServiceFeeState() }

    NTIcon(
        IconType.InfoAlertTransparent,
        modifier = Modifier
            .size(18.dp)
            .padding(start = DimenTokens.iconStartPadding)
            .withContentDescription(
                stringResource(R.string.contentDescription_ticketingScreen_service_fee_info),
            )
            .clickable { expandServiceFee(expanded) },
        tint = AppTheme.colors.accent
    )

    // The dialog is composed only while the flag is true. Dismissing it resets the flag, which
    // removes the dialog on the next recomposition.
    if (isExpanded(expanded)) {
        showAlertDialogWithButtons(
            title = stringResource(R.string.ticketing_screen_service_fee_dialog_title),
            text = stringResource(R.string.ticketing_screen_service_fee_dialog_description),
            onDismissRequest = { collapseServiceFee(expanded) },
            positiveText = stringResource(R.string.generic_close_btn),
            negativeText = null
        )
    }
}

/**
 * These thin wrappers read and write state.value. The icon click and the dialog dismiss are the
 * only callers that change it.
 */
private fun createServiceFeeState(): MutableState<Boolean> = mutableStateOf(false)
private fun isExpanded(state: MutableState<Boolean>): Boolean = state.value
private fun setExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun expandServiceFee(state: MutableState<Boolean>) = setExpanded(state, true)
private fun collapseServiceFee(state: MutableState<Boolean>) = setExpanded(state, false)

/**
 * When showTopPriceOverview is true, the price rows stay composed but are dimmed to 0.2 alpha, and
 * a centered spinner covers them. animateContentSize smooths height changes, such as the discount
 * row appearing.
 */
@Composable
private fun TicketPriceOverviewContainer(
    priceOverview: CartSummary?,
    showTopPriceOverview: Boolean,
    content: @Composable () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(DimenTokens.columnSpacing)) {
        Box {
            Column(
                modifier = Modifier.alpha(if (showTopPriceOverview) 0.2f else 1f).animateContentSize(),
                verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension14)
            ) {
                // The subtotal row uses the summary's text as its label and contentDescription as
                // the label's accessibility text. The right-hand value is
                // subtotalPriceBeforeDiscount, and each part falls back to "" when absent.
                TicketPriceOverviewTextRow(
                    priceOverview?.subtotal?.text?.toString() ?: "",
                    priceOverview?.subtotal?.contentDescription ?: "",
                    priceOverview?.subtotalPriceBeforeDiscount ?: "")
                // The discount row appears only when totalDiscount is non-null and is drawn in the
                // positive text color.
                priceOverview?.totalDiscount?.let { t ->
                    TicketPriceOverviewTextRow(
                        stringResource(R.string.ticketing_screen_price_overview_discount),
                        thirdText = t,
                        color = AppTheme.colors.textPositive)
                }
                // ServiceFeeIcon is placed as trailing content, so it sits directly after the
                // label rather than next to the amount.
                TicketPriceOverviewTextRow(
                    stringResource(R.string.ticketing_screen_price_overview_subtotal),
                    thirdText = priceOverview?.serviceFee ?: "",
                    trailingContent = { ServiceFeeIcon() })
                NTDivider(modifier = Modifier.padding(top = DimenTokens.dimension14))
                TicketPriceOverviewTextRow(
                    stringResource(R.string.ticketing_screen_price_overview_total),
                    thirdText = priceOverview?.totalPrice ?: "",
                    textStyle = AppTheme.typography.regularMedium)
            }
            if (showTopPriceOverview) {
                CircularProgressIndicator(Modifier.align(Alignment.Center), AppTheme.colors.accent)
            }
        }
        // The caller's content sits outside the dimmed Box, so it is neither faded nor covered by
        // the spinner.
        content()
    }
}

@Composable
fun TicketPriceOverviewContentContainer(
    priceOverview: CartSummary?,
    content: @Composable () -> Unit,
    buttonView: @Composable () -> Unit,
    showTopPriceOverview: Boolean = false,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // The padding starts at 0.dp and stays there until the overlay first reports its height
        // through onHeightChange. Plain remember means it starts from zero again after recreation.
        val paddingBottom = remember { mutableStateOf(0.dp) }

        Box(Modifier.fillMaxWidth().padding(bottom = paddingBottom.value)) {
            content()
        }
        NTElevatedBottomOverlay(
            paddingValues = PaddingValues(start = DimenTokens.dimension01, end = DimenTokens.dimension01, top = DimenTokens.dimension01, bottom = DimenTokens.dimension04),
            onHeightChange = { height -> paddingBottom.value = height }
        ) {
            TicketPriceOverviewContainer(priceOverview, showTopPriceOverview, buttonView)
        }
    }
}

/**
 * secondaryText defaults to the label, so the label describes itself unless the caller passes
 * something else. thirdText always uses regularMedium, whatever textStyle is passed, while color
 * applies to both texts.
 */
@Composable
private fun TicketPriceOverviewTextRow(
    text: String,
    secondaryText: String = text,
    thirdText: String,
    textStyle: TextStyle = AppTheme.typography.regularMedium,
    color: Color = Color.Unspecified,
    trailingContent: @Composable () -> Unit = {}
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        NTText(Modifier.withContentDescription(secondaryText), text = text, style = textStyle, color = color)
        trailingContent()
        // The weighted Spacer takes up all remaining width, pushing thirdText to the row's end
        // edge.
        Spacer(Modifier.weight(1F))
        NTText(text = thirdText, style = AppTheme.typography.regularMedium, color = color)
    }
}
