/*
 * Builds the personal-data entry screen for tickets with Jetpack Compose, and provides sample
 * ticket lists whose input fields are prefilled, empty or hidden. CalriVikPersonalDataScreen maps
 * a CalriVikPersonalDataViewState onto CalriVikPersonalDataContent. It passes lambdas for the
 * explanation header, one card per ticket, an optional add button and a bottom overlay. The
 * content lays these out in a lazy list and follows keyboard state. With the keyboard closed, the
 * overlay sits outside the list and its measured height feeds the list's bottom padding. With the
 * keyboard open, the overlay becomes the last list item. Delete, add and keyboard-done callbacks
 * pass straight through to the caller.
 */
package ticketing.persondata

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import nl.dralara.R
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.domain.Gender
import nl.dralara.domain.InputField
import nl.dralara.domain.NTInputDataType
import nl.dralara.domain.Result
import nl.dralara.ui.features.ticketing.shop.tickets.CalriVikPersonalDataViewState
import nl.dralara.ui.features.ticketing.shop.tickets.TicketWithInputFields
import ui.components.custom.NTElevatedBottomOverlay
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTCardOnGreyBackground
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.TextListItem
import nl.dralara.ui.components.nativecomposable.buttonResult
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.singleChoiceSegmentedButtonRow
import ui.helpers.OpenClosedState
import ui.helpers.keyboardAsState

/**
 * Shared base fields, one per input data type, all with showInputField true and no value set.
 */
private val genderFieldDefault = InputField<Gender>(
    inputDataType = NTInputDataType.Gender,
    showInputField = true
)

private val firstNameFieldDefault = InputField<String>(
    inputDataType = NTInputDataType.FirstName,
    showInputField = true
)

private val lastNameFieldDefault = InputField<String>(
    inputDataType = NTInputDataType.LastName,
    showInputField = true
)

private val dateOfBirthFieldDefault = InputField<String>(
    inputDataType = NTInputDataType.DateOfBirth,
    showInputField = true
)

private val ageFieldDefault = InputField<String>(
    inputDataType = NTInputDataType.Age,
    showInputField = true
)

private val emailFieldDefault = InputField<String>(
    inputDataType = NTInputDataType.Email,
    showInputField = true
)

private val phoneNumberFieldDefault = InputField<String>(
    inputDataType = NTInputDataType.PhoneNumber,
    showInputField = true
)

/**
 * The same seven data types as above, differing only in showInputField being false, so presets can
 * model tickets where some or none of the fields are shown.
 */
private val hiddenGenderFieldDefault = InputField<Gender>(
    inputDataType = NTInputDataType.Gender,
    showInputField = false
)

private val hiddenFirstNameFieldDefault = InputField<String>(
    inputDataType = NTInputDataType.FirstName,
    showInputField = false
)

private val hiddenLastNameFieldDefault = InputField<String>(
    inputDataType = NTInputDataType.LastName,
    showInputField = false
)

private val hiddenDateOfBirthFieldDefault = InputField<String>(
    inputDataType = NTInputDataType.DateOfBirth,
    showInputField = false
)

private val hiddenAgeFieldDefault = InputField<String>(
    inputDataType = NTInputDataType.Age,
    showInputField = false
)

private val hiddenEmailFieldDefault = InputField<String>(
    inputDataType = NTInputDataType.Email,
    showInputField = false
)

private val hiddenPhoneNumberFieldDefault = InputField<String>(
    inputDataType = NTInputDataType.PhoneNumber,
    showInputField = false
)

/**
 * Both presets list the seven data types in the same order: gender, first name, last name, date of
 * birth, age, email and phone number. The first fills every field, while the second fills only
 * first and last name and uses the hidden defaults for the rest. Values are set on the results of
 * copy(), not on the shared defaults themselves.
 */
val validTicketPresets = listOf(
    TicketWithInputFields(
        name = "Full valid input",
        inputFields = listOf(
            genderFieldDefault.copy().apply { value = Gender.Other },
            firstNameFieldDefault.copy().apply { value = "firstName" },
            lastNameFieldDefault.copy().apply { value = "lastName" },
            dateOfBirthFieldDefault.copy().apply { value = "01-01-2010" },
            ageFieldDefault.copy().apply { value = "1" },
            emailFieldDefault.copy().apply { value = "test@email.com" },
            phoneNumberFieldDefault.copy().apply { value = "0612345678" }
        )
    ),
    TicketWithInputFields(
        name = "Full valid input, not all fields are shown!",
        inputFields = listOf(
            hiddenGenderFieldDefault,
            firstNameFieldDefault.copy().apply { value = "firstName" },
            lastNameFieldDefault.copy().apply { value = "lastName" },
            hiddenDateOfBirthFieldDefault,
            hiddenAgeFieldDefault,
            hiddenEmailFieldDefault,
            hiddenPhoneNumberFieldDefault
        )
    )
)

/**
 * These reference the shared default instances directly with no value set, so the same InputField
 * objects appear in several presets. The three cases go from all seven fields shown, to only first
 * and last name shown, to none shown.
 */
val emptyTicketPresets = listOf(
    TicketWithInputFields(
        name = "All empty",
        inputFields = listOf(
            genderFieldDefault,
            firstNameFieldDefault,
            lastNameFieldDefault,
            dateOfBirthFieldDefault,
            ageFieldDefault,
            emailFieldDefault,
            phoneNumberFieldDefault
        )
    ),
    TicketWithInputFields(
        name = "Partial empty",
        inputFields = listOf(
            hiddenGenderFieldDefault,
            firstNameFieldDefault,
            lastNameFieldDefault,
            hiddenDateOfBirthFieldDefault,
            hiddenAgeFieldDefault,
            hiddenEmailFieldDefault,
            hiddenPhoneNumberFieldDefault
        )
    ),
    TicketWithInputFields(
        name = "Empty",
        inputFields = listOf(
            hiddenGenderFieldDefault,
            hiddenFirstNameFieldDefault,
            hiddenLastNameFieldDefault,
            hiddenDateOfBirthFieldDefault,
            hiddenAgeFieldDefault,
            hiddenEmailFieldDefault,
            hiddenPhoneNumberFieldDefault
        )
    )
)

/**
 * Both presets pass only a name, so their inputFields come from whatever TicketWithInputFields
 * supplies by default.
 */
val nothingMandatoryTicketPresets = listOf(
    TicketWithInputFields(
        name = "Nothing Mandatory",
    ),
    TicketWithInputFields(
        name = "Nothing Mandatory",
    )
)

/**
 * Modifier for the header, ticket and add-button items: horizontal screen padding plus
 * animateItem. Because animateItem needs LazyItemScope as receiver, this is written as an
 * extension. The overlay list item does not use it, so it gets neither padding nor item animation.
 */
@Composable
private fun LazyItemScope.lazyListItemModifier() = Modifier
    .padding(
        horizontal = DimenTokens.screenPadding
    )
    .animateItem()

@Composable
fun AddTicketsToCartButton(
    text: String,
    result: Result<*>?,
    type: ButtonStyle,
    enabled: Boolean,
    onContinueButtonClicked: () -> Unit,
    onErrorEnd: () -> Unit
) {
    // Only a Result.Error produces text: its error message, or a fixed string resource when the
    // message is null. Any other result, including null, gives an empty string.
    val errorText = if (result is Result.Error) result.error.message ?: stringResource(2132018072) else ""
    // Hands result and onErrorEnd to buttonResult alongside the label, so the button can reflect
    // the result state. The click handler, enabled flag and style pass through unchanged.
    buttonResult(
        result,
        onErrorEnd,
        text,
        "",
        errorText = errorText,
        onClick = onContinueButtonClicked,
        enabled = enabled,
        buttonStyle = type
    )
}

@Composable
fun PersonalDataInputExplanation(
    titleText: String,
    descriptionText: String,
    modifier: Modifier = Modifier
) {
    // The bottom padding of textSpacing adds to the spacedBy gap between title and description, so
    // the block ends with the same spacing used between its two texts.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = DimenTokens.textSpacing),
        verticalArrangement = Arrangement.spacedBy(DimenTokens.textSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        NTText(
            text = titleText,
            style = AppTheme.typography.bold3XL
        )

        NTText(
            text = descriptionText,
        )
    }
}

@Composable
fun PersonalDataTicketInputCard(
    modifier: Modifier = Modifier,
    index: Int, // start at 1 when displayed to a user
    ticketWithInputFields: TicketWithInputFields,
    onTicketDeleteClicked: (TicketWithInputFields) -> Unit,
    onKeyboardDoneClicked: () -> Unit
) {
    NTCardOnGreyBackground(
        modifier = modifier
    ) {
        // The title is the your_kid_number string formatted with the index and the ticket name,
        // and itemSpacing is passed down as top padding inside the card.
        TicketPersonDataBlock(
            ticketWithInputFields = ticketWithInputFields,
            title = stringResource(R.string.your_kid_number, index, ticketWithInputFields.name),
            onKeyboardDoneClicked = onKeyboardDoneClicked,
            onDeleteClicked = onTicketDeleteClicked,
            topPadding = DimenTokens.itemSpacing
        )
    }
}

@Composable
fun CalriVikPersonalDataContent(
    tickets: List<TicketWithInputFields>,
    explanationTextHeader: @Composable LazyItemScope.(Modifier) -> Unit,
    ticketInputCard: @Composable LazyItemScope.(Int, TicketWithInputFields, Modifier) -> Unit,
    addTicketButton: (@Composable LazyItemScope.(Modifier) -> Unit)? = null,
    bottomOverlayContent: @Composable (Modifier) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
    ) {
        // Any change between opened and closed recomposes this Box and moves the overlay between
        // the list and the Box itself.
        val keyboardState by keyboardAsState()
        // Holds the overlay's last reported height plus screenPadding. It starts at 0.dp, so until
        // the first report the list's bottom padding is only screenPadding. For example,
        // screenPadding 16.dp and a 64.dp overlay give overlayHeight 80.dp and a bottom padding of
        // 96.dp.
        var overlayHeight by remember { mutableStateOf(0.dp) }

        NTLazyColumn(
            verticalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
            contentPadding = PaddingValues(
                top = DimenTokens.itemSpacing,
                // the overlay is shown inside the list while the keyboard is open
                bottom = if (keyboardState == OpenClosedState.Opened) 0.dp else DimenTokens.screenPadding + overlayHeight
            )
        ) {
            item(
                key = "explanationTextHeader"
            ) {
                explanationTextHeader(lazyListItemModifier())
            }

            // No key is given, so ticket items are identified by position; index is 0-based here
            // and reaches ticketInputCard unchanged.
            itemsIndexed(
                items = tickets
            ) { index, ticket ->
                ticketInputCard(index, ticket, lazyListItemModifier())
            }

            // When addTicketButton is null no item is added, so the tickets are followed directly
            // by the overlay item or by the end of the list.
            addTicketButton?.let { theAddTicketButtonToBeRendered ->
                item(
                    key = "addTicketButton"
                ) {
                    theAddTicketButtonToBeRendered(lazyListItemModifier())
                }
            }

            // With the keyboard open the overlay scrolls as the last list item, which is why the
            // bottom padding is 0.dp then. It still reports its height, so overlayHeight stays
            // current for when the keyboard closes.
            if (keyboardState == OpenClosedState.Opened) {
                item(
                    key = "bottomOverlayContent"
                ) {
                    Box {
                        NTElevatedBottomOverlay(
                            onHeightChange = { overlayHeight = DimenTokens.screenPadding + it }
                        ) { bottomOverlayContent(Modifier) }
                    }
                }
            }
        }

        // With the keyboard closed the overlay is a second child of the Box, drawn after the list
        // and so above it. The list's bottom padding reserves the reported height so the last
        // items can scroll clear of it.
        if (keyboardState == OpenClosedState.Closed) {
            NTElevatedBottomOverlay(
                onHeightChange = { overlayHeight = DimenTokens.screenPadding + it }
            ) { bottomOverlayContent(Modifier) }
        }
    }
}

@Composable
fun CalriVikPersonalDataScreen(
    viewState: CalriVikPersonalDataViewState,
    onTicketDeleteClicked: (TicketWithInputFields) -> Unit,
    onAddTicketClicked: (() -> Unit)?,
    onKeyboardDoneCLicked: () -> Unit,
    bottomOverlayContent: @Composable (Modifier) -> Unit
) {
    val tickets = viewState.tickets

    CalriVikPersonalDataContent(
        tickets = tickets,
        explanationTextHeader = { modifier ->
            PersonalDataInputExplanation(
                titleText = viewState.title,
                descriptionText = viewState.description,
                modifier = modifier
            )
        },
        ticketInputCard = { index, ticketWithInputFields, modifier ->
            if (ticketWithInputFields.hasVisibleInputField()) {
                PersonalDataTicketInputCard(
                    modifier = modifier,
                    index = index + 1,
                    ticketWithInputFields = ticketWithInputFields,
                    onTicketDeleteClicked = onTicketDeleteClicked,
                    onKeyboardDoneClicked = onKeyboardDoneCLicked
                )
            }
        },
        addTicketButton = onAddTicketClicked?.let {
            { modifier ->
                NTButton(
                    text = stringResource(R.string.shop_button_title_addmore),
                    modifier = modifier,
                    onClick = it,
                    enabled = viewState.tickets.size < 99,
                    style = ButtonStyle.Secondary,
                    icon = IconType.Add
                )
            }
        },
        bottomOverlayContent = bottomOverlayContent
    )
}
