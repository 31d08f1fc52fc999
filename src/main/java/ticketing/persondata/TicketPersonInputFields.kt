/*
 * Renders one ticket's person-data form in Compose: a title, one control per visible input field,
 * and an optional delete button over the top end. TicketPersonDataBlock filters the ticket's
 * fields and picks a gender segmented row, a date-of-birth picker or a text input for each one.
 * Keyboard flow runs across fields. The field before the date of birth opens the picker on Next,
 * and a picked date moves focus to the text field after it through one shared FocusRequester.
 * TicketInputGenderButtons writes choices back through changeValue, and fullValidTicket is a
 * sample ticket.
 */
package ticketing.persondata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.DimenTokens
import app.theme.AppTheme
import kotlinx.coroutines.delay
import nl.dralara.domain.Gender
import nl.dralara.domain.InputField
import nl.dralara.domain.NTInputDataType
import nl.dralara.domain.toMillisAtStartOfDay
import nl.dralara.ui.features.ticketing.shop.tickets.TicketWithInputFields
import ui.components.nativecomposable.NTTextFieldDatePicker
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.CustomSegmentedButtonDefaults
import ui.components.nativecomposable.TextListItem
import ui.components.nativecomposable.segmentedButtonSimpleText
import ui.components.nativecomposable.singleChoiceSegmentedButtonRow
import ui.components.nativecomposable.NTTextFieldInput
import java.time.LocalDate
import java.time.Year

/**
 * The casts of inputField to InputField<Gender> or InputField<String> are unchecked; the field's
 * inputDataType alone decides which cast is used.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun TicketPersonDataBlock(
    ticketWithInputFields: TicketWithInputFields,
    title: String,
    onKeyboardDoneClicked: () -> Unit,
    onDeleteClicked: ((TicketWithInputFields) -> Unit)? = null,
    topPadding: Dp = 0.dp
) {
    // A Box lets the delete button be drawn over the top end of the column instead of taking its
    // own row.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(topPadding)) {
            // Leave room for the delete button at the top end
            NTText(
                modifier = if (onDeleteClicked != null) {
                    // The outer column already insets the end by topPadding, so subtracting it
                    // here makes the title end iconButtonSize from the Box edge in total, clear of
                    // the button.
                    Modifier.padding(end = DimenTokens.iconButtonSize - topPadding)
                } else {
                    Modifier
                },
                text = title,
                style = AppTheme.typography.boldLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // With a delete button and a topPadding larger than itemSpacing, the fields keep
            // topPadding below the title; in every other case the gap is itemSpacing.
            Column(
                modifier = Modifier.padding(
                    top = if (onDeleteClicked != null && topPadding > DimenTokens.itemSpacing) topPadding else DimenTokens.itemSpacing
                ),
                verticalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing)
            ) {
                val keyboardController = LocalSoftwareKeyboardController.current
                // This holds the picker visibility for the whole block and survives configuration
                // changes. The Next action of the field before the date of birth sets it, and the
                // picker receives it.
                val showDatePicker = rememberSaveable { mutableStateOf(false) }
                // Only the text field directly after the date of birth uses this requester, so the
                // effect below can focus that field once a date is picked.
                val focusRequester = remember { FocusRequester() }
                // All indices below refer to this filtered list, so hidden fields take no part in
                // the Next/Done chain.
                val inputFields = ticketWithInputFields.inputFields.filter { it.showInputField }
                // This is null when no date-of-birth field is visible, as with fullValidTicket, so
                // no field is treated as before or after it.
                val dateOfBirthIndex = inputFields.indexOfFirst { it.inputDataType == NTInputDataType.DateOfBirth }
                    .takeIf { it != -1 }

                // Each field gets its own flagClick, but only the date-of-birth field's
                // onDateSelected sets it, so only that field's effect runs past the first check.
                inputFields.forEachIndexed { index, inputField ->
                    var flagClick by remember { mutableStateOf(false) }
                    val isFieldPreceedingDob = dateOfBirthIndex != null && index == dateOfBirthIndex - 1
                    val isFieldAfterDob = dateOfBirthIndex != null && index == dateOfBirthIndex + 1
                    // The last visible field gets ImeAction.Done; every other text field gets
                    // Next.
                    val isLastField = index == inputFields.size - 1
                    // After a date of birth was picked, move focus to the next field and show the keyboard
                    LaunchedEffect(flagClick) {
                        // If the date of birth is the last visible field, or the next field is not a
                        // text field, no field holds focusRequester, so nothing is focused.
                        if (!flagClick || isLastField ||
                            inputFields[index + 1].inputDataType.let {
                                // The isLastField check comes first, so inputField[index + 1] is
                                // never read past the end of the list.
                                it == NTInputDataType.Gender || it == NTInputDataType.DateOfBirth
                            }
                        ) {
                            return@LaunchedEffect
                        }
                        // The short delay gives the focus request time to take effect before the
                        // keyboard is shown.
                        focusRequester.requestFocus()
                        delay(100)
                        keyboardController?.show()
                        // Resetting the flag changes the effect key again, so a later date
                        // selection can trigger the effect once more.
                        flagClick = false
                    }

                    when (inputField.inputDataType) {
                        NTInputDataType.Gender -> TicketInputGenderButtons(inputField as InputField<Gender>)
                        NTInputDataType.DateOfBirth -> {
                            // The picker offers the 150 years before the current year, through the
                            // current year itself.
                            val currentYear = Year.now().value
                            val yearRange = (currentYear - 150)..currentYear
                            // The date initially selected is exactly 18 years before today, at the
                            // start of that day.
                            val minDate = LocalDate.now().minusYears(18)
                            val minDateMillis = minDate.toMillisAtStartOfDay()
                            NTTextFieldDatePicker(
                                inputField = inputField as InputField<String>,
                                yearRange = yearRange,
                                selectedDate = minDateMillis,
                                onDateSelected = { _ ->
                                    runCatching { flagClick = true }
                                },
                                showDatePicker = showDatePicker
                            )
                        }
                        else -> {
                            val imeAction = if (isLastField) ImeAction.Done else ImeAction.Next
                            val keyboardActions = KeyboardActions(
                                onDone = { onKeyboardDoneClicked() },
                                onNext = if (isFieldPreceedingDob) {
                                    {
                                        keyboardController?.hide()
                                        showDatePicker.value = true
                                    }
                                } else {
                                    // A null onNext leaves Compose's default Next handling, which
                                    // moves focus to the next focusable field.
                                    null
                                }
                            )
                            val fieldFocusRequester = if (isFieldAfterDob) {
                                focusRequester
                            } else {
                                // The remember call sits inside this branch, so the requester kept
                                // for each other field depends on that field keeping its position
                                // in the list.
                                remember { FocusRequester() }
                            }
                            NTTextFieldInput(
                                inputField as InputField<String>,
                                imeAction = imeAction,
                                keyboardActions = keyboardActions,
                                focusRequester = fieldFocusRequester
                            )
                        }
                    }
                }
            }
        }

        if (onDeleteClicked != null) {
            // Clicking the button hands the whole ticket back to the caller, which decides what
            // deletion means.
            NTIconButton(
                modifier = Modifier.align(Alignment.TopEnd),
                onClick = { onDeleteClicked(ticketWithInputFields) }
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
}

@Composable
fun TicketInputGenderButtons(
    inputField: InputField<Gender>
) {
    // The function renders nothing for a hidden field, even when it is called outside
    // TicketPersonDataBlock's filter.
    if (inputField.showInputField.not()) return

    // The buttons always appear in the order Female, Male, Other. A button is selected only when
    // it equals the field's current value, so no button is highlighted until a choice is made.
    singleChoiceSegmentedButtonRow(
        buttons = listOf(Gender.Female, Gender.Male, Gender.Other)
            .map {
                TextListItem(
                    value = it,
                    isSelected = it == inputField.value,
                    text = stringResource(it.displayNameRes)
                )
            },
        onButtonSelected = inputField::changeValue,
        colors = CustomSegmentedButtonDefaults.colors(inactiveContainerColor = AppTheme.colors.surface),
        buttonContent = { button, _ -> segmentedButtonSimpleText(text = (button as TextListItem<Gender>).text) }
    )
}

/**
 * This ticket has no date-of-birth field. Gender renders as buttons, FirstName gets Next, and
 * LastName, as the last field, gets Done, which calls onKeyboardDoneClicked.
 */
val fullValidTicket = TicketWithInputFields(
    name = "Full valid input",
    inputFields = listOf(
        InputField<Gender>(inputDataType = NTInputDataType.Gender, showInputField = true),
        InputField<String>(inputDataType = NTInputDataType.FirstName, showInputField = true),
        InputField<String>(inputDataType = NTInputDataType.LastName, showInputField = true),
    )
)
