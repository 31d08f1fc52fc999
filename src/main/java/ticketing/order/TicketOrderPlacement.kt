/*
 * Renders an order form that collects an email address, optionally a phone number, and acceptance
 * of conditions, then passes an updated ticket order to the caller. Compose state local to the
 * function holds the email, phone number and checkbox value, seeded from the view state on first
 * composition and updated by the input callbacks. On every recomposition the order button's
 * enabled flag is recomputed from email validity, conditions acceptance and, when the phone
 * section is shown, phone validity. Pressing the button clears focus, hides the keyboard and hands
 * submitOrder a copy of the view state's order carrying the entered contact details.
 */
package ticketing.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.theme.DimenTokens
import app.theme.AppTheme
import nl.dralara.R
import nl.dralara.domain.ExternalLink
import nl.dralara.domain.InputField
import nl.dralara.domain.NTInputDataType
import nl.dralara.domain.isPhoneNumberValid
import nl.dralara.ui.features.ticketing.domain.TicketOrder
import ui.components.custom.InlineMessageSurfaceColors
import ui.components.custom.NTInlineMessage
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTPhoneInput
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTCheckBox
import ui.components.nativecomposable.externalLinkButton
import ui.components.nativecomposable.NTTextFieldInput
import ui.components.nativecomposable.NTText

/**
 * Sample state with empty contact fields, no condition links and the phone section hidden, so only
 * the email section and checkbox row render.
 */
private val previewState = OrderPlacementViewState(
    ticketOrder = TicketOrder(journeyId = ""),
    email = "",
    phoneNumber = "",
    orderButtonText = "Betaal xxx",
    conditions = emptyList(),
    showPhoneNumberInputFields = false,
)

/**
 * The checked parameter only sets the checkbox's starting value; because the remember calls have
 * no keys, later changes to checked or viewState do not reset the email, phone or checkbox state.
 */
@Composable
internal fun TicketOrderPlacementContent(
    viewState: OrderPlacementViewState,
    onConditionLinkClick: (link: ExternalLink) -> Unit,
    submitOrder: (TicketOrder) -> Unit,
    checked: Boolean = false,
) {
    var email by remember { mutableStateOf(viewState.email) }
    // Starts from the number prefilled in the phone input when that section is shown, otherwise null
    var phoneNumber by remember {
        mutableStateOf<String?>(
            viewState.phoneNumber?.takeIf { viewState.showPhoneNumberInputFields && it.isNotEmpty() }
        )
    }
    // Seeded from checked once; afterwards only onConditionsAcceptedStateChanged changes it.
    var isConditionsAccepted by remember { mutableStateOf(checked) }

    val showPhoneNumberFields = viewState.showPhoneNumberInputFields

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Focus is cleared and the keyboard hidden before submitting. When the phone section is
    // hidden, phoneNumber starts as null and no phone input is rendered to change it, so the order
    // is submitted with a null phone number.
    fun onSubmitOrder() {
        focusManager.clearFocus()
        keyboardController?.hide()
        submitOrder(
            viewState.ticketOrder.copy(
                emailAddress = email,
                phoneNumberWithCountryCode = phoneNumber,
            )
        )
    }

    // Rebuilt on every recomposition with the current email as its default value; the same
    // instance drives the text field and the validity check before the button.
    val emailField = InputField<String>(
        inputDataType = NTInputDataType.Email,
        hintRes = R.string.create_checkout_session_email_input_label,
        isMandatory = true,
        onValueChanged = {
            email = it
        },
        defaultValue = email,
    )

    // Used by both the checkbox and the surrounding row, so either one toggles the same state and
    // also dismisses the keyboard.
    fun onConditionsAcceptedStateChanged(isAccepted: Boolean) {
        isConditionsAccepted = isAccepted

        keyboardController?.hide()
        focusManager.clearFocus()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimenTokens.dimension01),
    ) {
        // weight(1f) gives the scrolling area all remaining height, keeping the order button below
        // it at the bottom of the outer column.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            Column(
                modifier = Modifier.padding(top = DimenTokens.dimension10),
                verticalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing),
            ) {
                NTText(
                    textRes = 2132019267,
                    style = AppTheme.typography.boldXL,
                )

                // Next moves focus on to the phone input when it follows; Done is used when email
                // is the last field.
                NTTextFieldInput(
                    emailField,
                    imeAction = if (showPhoneNumberFields) ImeAction.Next else ImeAction.Done,
                )

                NTText(
                    textRes = 2132019265,
                    style = AppTheme.typography.regularMedium,
                    color = AppTheme.colors.textSecondary,
                )
            }

            if (showPhoneNumberFields) {
                Column(
                    modifier = Modifier.padding(top = DimenTokens.sectionSpacing),
                    verticalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing),
                ) {
                    NTText(
                        textRes = 2132019315,
                        style = AppTheme.typography.boldXL,
                    )

                    // The input starts from viewState.phoneNumber, while the local phoneNumber is
                    // updated only as the user types.
                    NTPhoneInput(viewState.phoneNumber, onInputChanged = { onNumberTyped ->
                        phoneNumber = onNumberTyped
                    })

                    NTText(
                        textRes = 2132019313,
                        style = AppTheme.typography.regularMedium,
                        color = AppTheme.colors.textSecondary,
                    )
                }
            }

            Row(
                modifier = Modifier
                    .padding(top = DimenTokens.sectionSpacing)
                    .clickable {
                        // Tapping anywhere in the row, not just the checkbox, flips acceptance.
                        onConditionsAcceptedStateChanged(!isConditionsAccepted)
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                NTCheckBox(
                    isConditionsAccepted,
                    ::onConditionsAcceptedStateChanged,
                )

                NTText(
                    textRes = 2132019332,
                    style = AppTheme.typography.regularMedium,
                )
            }

            Column(modifier = Modifier.padding(top = DimenTokens.blockSpacing)) {
                // One link button per condition; an empty list renders nothing in this column.
                viewState.conditions.forEach { link ->
                    externalLinkButton(link, { onConditionLinkClick(link) })
                }
            }

            NTInlineMessage(
                message = stringResource(id = R.string.create_checkout_session_order_additional_info),
                modifier = Modifier.padding(top = DimenTokens.blockSpacing),
                colors = InlineMessageSurfaceColors.Info,
            )
        }

        val emailCheckResult = emailField.isValid()
        // Despite its name, this is true only when the conditions are accepted and the email field
        // reports itself valid.
        val isEmailValid = isConditionsAccepted && emailCheckResult

        // With the section shown and no number entered, phoneNumber is null and the result is
        // false; with the section hidden the result is true whatever phoneNumber holds.
        val phoneNumberValidationResult = if (showPhoneNumberFields) phoneNumber?.isPhoneNumberValid()?.isValid() ?: false else true
        val isPhoneNumberValid = phoneNumberValidationResult

        // Enabled only when conditions are accepted, the email is valid and the phone check
        // passes.
        NTButton(
            text = viewState.orderButtonText,
            modifier = Modifier.padding(vertical = DimenTokens.blockSpacing),
            enabled = isEmailValid && isPhoneNumberValid,
            icon = IconType.Action,
            style = ButtonStyle.PrimaryFullWidth,
            onClick = {
                onSubmitOrder()
            }
        )
    }
}
