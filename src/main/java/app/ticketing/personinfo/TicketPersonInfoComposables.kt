/*
 * Renders the person-info step of a ticket order. It shows a scrollable list with an intro text
 * and one data block per ticket, then a button that passes the order, with person ids applied, on
 * to payment. The keyboard state from keyboardAsState decides where the button sits. When the
 * keyboard is closed the button is fixed below the list, and when it is open the button is the
 * last list item, so the two placements never show together. The button is enabled only when every
 * ticket's fields are valid.
 */
package app.ticketing.personinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.DimenTokens
import nl.dralara.domain.Gender
import nl.dralara.domain.InputField
import nl.dralara.domain.NTInputDataType
import nl.dralara.ui.features.ticketing.domain.TicketOrder
import nl.dralara.ui.features.ticketing.shop.tickets.TicketWithInputFields
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTButton
import ticketing.persondata.TicketPersonDataBlock
import ui.helpers.OpenClosedState
import ui.helpers.keyboardAsState

/**
 * Preview data with two tickets: the first asks for gender, date of birth and both names, the
 * second for names only.
 */
internal val sampleViewState: PersonViewState =
    PersonViewState(
        ticketOrder = TicketOrder(journeyId = ""),
        tickets =
            listOf(
                TicketWithInputFields(
                    name = "persoon 1",
                    inputFields = listOf(
                        InputField(inputDataType = NTInputDataType.Gender, isMandatory = true, defaultValue = Gender.Male),
                        InputField(inputDataType = NTInputDataType.DateOfBirth, isMandatory = true, defaultValue = ""),
                        InputField(inputDataType = NTInputDataType.FirstName, isMandatory = true, defaultValue = ""),
                        InputField(inputDataType = NTInputDataType.LastName, isMandatory = true, defaultValue = ""),
                    ),
                ),

                TicketWithInputFields(
                    name = "persoon 2",
                    inputFields = listOf(
                        InputField(inputDataType = NTInputDataType.FirstName, isMandatory = true, defaultValue = ""),
                        InputField(inputDataType = NTInputDataType.LastName, isMandatory = true, defaultValue = ""),
                    ),
                ),
            ),
    )

@Composable
fun personInfoList(
    viewState: PersonViewState,
    navigateToOrderPayment: (TicketOrder) -> Unit,
    onKeyboardDoneClicked: () -> Unit,
) {
    // Both this function and the list builder read this state, so a keyboard change updates both
    // button placements.
    val sheetState: State<OpenClosedState> = keyboardAsState()

    Column(modifier = Modifier.fillMaxWidth()) {
        // weight(1f) gives the list the height that is left after the fixed button, so the button
        // stays on screen below it.
        NTLazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension10),
        ) {
            buildPersonInfoItems(
                viewState = viewState,
                onKeyboardDoneClicked = onKeyboardDoneClicked,
                sheetState = sheetState,
                navigateToOrderPayment = navigateToOrderPayment,
            )
        }

        // With the keyboard closed the button stays fixed below the list
        if (sheetState.value == OpenClosedState.Closed) {
            showContactDetailsButton(
                enabled = viewState.allFieldsValid(),
                onClick = { navigateToOrderPayment(viewState.withPersonIds()) },
                modifier =
                    Modifier.padding(
                        horizontal = DimenTokens.dimension16,
                        vertical = DimenTokens.dimension17,
                    ),
            )
        }
    }
}

/**
 * Emits the intro text first, then one block per ticket, then the button, but only while the
 * keyboard is open.
 */
private fun LazyListScope.buildPersonInfoItems(
    viewState: PersonViewState,
    onKeyboardDoneClicked: () -> Unit,
    sheetState: State<OpenClosedState>,
    navigateToOrderPayment: (TicketOrder) -> Unit,
) {
    // Reuses a lambda kept in an object, so the same instance is passed each time the list is
    // built.
    item(content = TicketPersonInfoSingletons.buttonContent)

    val list = viewState.tickets

    // No key is given, so Compose identifies these items by their position in the list.
    items(list) { ticket ->
        TicketPersonDataBlock(ticket, ticket.name, onKeyboardDoneClicked)
    }

    // With the keyboard open the button scrolls along as the last list item
    if (sheetState.value == OpenClosedState.Opened) {
        item {
            // No modifier is passed here, so this copy gets none of the padding the fixed
            // placement uses.
            showContactDetailsButton(
                enabled = viewState.allFieldsValid(),
                onClick = { navigateToOrderPayment(viewState.withPersonIds()) },
            )
        }
    }
}

/**
 * Both placements share this button; the caller decides whether it is enabled and what the click
 * sends on.
 */
@Composable
private fun showContactDetailsButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    NTButton(
        text = stringResource(2132019310),
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        style = ButtonStyle.PrimaryFullWidth,
    )
}
