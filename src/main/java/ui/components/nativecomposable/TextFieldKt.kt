/*
 * Renders single-line text inputs for the app on top of BasicTextField and the Material 3
 * DecorationBox. NTTextField is the shared base, and the search bars and NTTextFieldInput only
 * choose its colors, border, icons and callbacks. NTTextFieldInput ties a field to an InputField:
 * each edit flows into a local TextFieldValue state, then into inputField.changeValue, then to the
 * caller. A saved showError flag controls when the error border and message appear.
 * NTTextFieldDatePicker reuses that input as a read-only field and opens a date dialog when it is
 * pressed.
 */
package ui.components.nativecomposable

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import app.theme.InputBackground
import nl.dralara.R
import nl.dralara.domain.InputField
import nl.dralara.domain.NTInputDataType
import nl.dralara.domain.ValidationResult
import nl.dralara.domain.formatDate
import ui.helpers.withContentDescription

/**
 * Public so callers can match the default horizontal content padding that NTTextField applies
 * inside its decoration box.
 */
val TextFieldHorizontalPadding: Dp = DimenTokens.textFieldPadding

/**
 * Mandatory first-name field whose extra check returns the preview error string resource when the
 * text contains "ERROR", and a null resource otherwise.
 */
private val previewFirstNameField = InputField<String>(
    NTInputDataType.FirstName,
    isMandatory = true,
    checkAdditionalValidation = { ValidationResult(if (it.contains("ERROR")) R.string.preview_validation_error else null) },
)

private val previewOptionalFirstNameField = InputField<String>(
    NTInputDataType.FirstName,
    isMandatory = false,
)

/**
 * Controlled field: it shows textFieldValue exactly as given and only reports edits, so the caller
 * must feed the new value back in or the text never changes. It is always single line, fills the
 * width and draws the border with the same shape as the container. It reports focus as a plain
 * Boolean. Text is styled with colors.focusedTextColor in every state. The cursor is drawn with
 * cursorColor, which defaults to that same text color rather than to colors.cursorColor.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NTTextField(
    textFieldValue: TextFieldValue,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    contentPadding: PaddingValues = PaddingValues(horizontal = TextFieldHorizontalPadding),
    border: BorderStroke = BorderStroke(0.dp, InputBackground),
    colors: TextFieldColors = getTextFieldColors(),
    cursorColor: Color = colors.focusedTextColor,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (TextFieldValue) -> Unit = {},
    onFocusChanged: (Boolean) -> Unit = {},
    @StringRes placeholder: Int? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
    readOnly: Boolean = false,
    isError: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    focusRequester: FocusRequester = remember { FocusRequester() },
    @StringRes clearAccessibleRes: Int? = R.string.clear_search,
) {
    // Typing and the clear button both go through this one lambda, so the caller sees clearing as
    // an ordinary value change.
    val handleValueChange: (TextFieldValue) -> Unit = { onValueChange(it) }
    // Selection handles use the cursor color, and the highlighted range uses the same color at 40%
    // alpha.
    val selectionColors = TextSelectionColors(
        handleColor = cursorColor,
        backgroundColor = cursorColor.copy(alpha = 0.4f),
    )
    // These selection colors are provided only around this field, so other text on the screen
    // keeps the theme's selection colors.
    CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
        BasicTextField(
            value = textFieldValue,
            onValueChange = handleValueChange,
            modifier = modifier
                .fillMaxWidth()
                .border(border, shape)
                .minimumInteractiveComponentSize()
                .focusRequester(focusRequester)
                .onFocusChanged { onFocusChanged(it.isFocused) },
            readOnly = readOnly,
            textStyle = AppTheme.typography.regularMedium.copy(color = colors.focusedTextColor),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = textFieldValue.text,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = isError,
                    placeholder = {
                        NTText(
                            text = placeholder?.let { stringResource(it) } ?: "",
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    },
                    leadingIcon = leadingIcon,
                    trailingIcon = {
                        if (textFieldValue.text.isNotEmpty()) {
                            // Shown only while there is text. A tap sends an empty TextFieldValue
                            // and then requests focus, so the keyboard stays on the field after
                            // clearing.
                            TextFieldClearIcon(
                                onClick = {
                                    handleValueChange(TextFieldValue(""))
                                    focusRequester.requestFocus()
                                },
                                contentDescriptionRes = clearAccessibleRes,
                            )
                        }
                    },
                    supportingText = supportingText,
                    shape = shape,
                    colors = colors,
                    contentPadding = contentPadding,
                )
            },
        )
    }
}

/**
 * Cross icon inside an icon button. When contentDescriptionRes is null, no resource is looked up
 * and null is passed as the content description.
 */
@Composable
fun TextFieldClearIcon(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    @StringRes contentDescriptionRes: Int? = R.string.clear_search,
) {
    NTIconButton(
        modifier = modifier,
        onClick = onClick,
    ) {
        NTIconOfType(
            iconType = IconType.Cross,
            modifier = Modifier.withContentDescription(contentDescriptionRes?.let { stringResource(it) }),
        )
    }
}

/**
 * The default state uses TextFieldValue.Saver, so text and selection survive configuration
 * changes, and it starts from inputField.value or "" when that is null. errorText and isError are
 * read from inputField each time this recomposes, so they follow the field's current validation.
 */
@Composable
fun NTTextFieldInput(
    inputField: InputField<String>,
    textFieldValue: MutableState<TextFieldValue> = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(inputField.value ?: ""))
    },
    onValueChanged: (String) -> Unit = {},
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    errorText: String? = inputField.errorTextRes?.let { stringResource(it) },
    isError: Boolean = inputField.isError(),
    leadingIcon: (@Composable () -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    focusRequester: FocusRequester = remember { FocusRequester() },
    readOnly: Boolean = false,
    showErrorAfterFocusLost: Boolean = true,
) {
    // When the field is hidden, nothing is drawn, but the remembered text state is kept.
    if (inputField.showInputField) {
        // Order matters: the local state is updated first so the next composition shows the edit,
        // then the InputField receives the text, then the caller's callback runs.
        val handleValueChange: (TextFieldValue) -> Unit = {
            textFieldValue.value = it
            inputField.changeValue(it.text)
            onValueChanged(it.text)
        }
        // Keep the local text in sync with the value held by the input field
        if (textFieldValue.value.text != inputField.value) {
            // The replacement is a fresh TextFieldValue, so any previous selection is dropped. It
            // also goes through changeValue and onValueChanged like a typed edit.
            handleValueChange(TextFieldValue(inputField.value ?: ""))
        }
        Column {
            // Saved across configuration changes so an error that is already visible does not
            // disappear on rotation. It becomes false as soon as the field turns valid. It becomes
            // true at once when showErrorAfterFocusLost is false, and otherwise only when focus is
            // lost. Example with the default true: typing invalid text leaves it false until the
            // user leaves the field, and correcting the text hides it on the next composition.
            var showError by rememberSaveable { mutableStateOf(false) }
            if (showError && !isError) {
                showError = false
            } else if (!showError && isError && !showErrorAfterFocusLost) {
                showError = true
            }
            val shape = MaterialTheme.shapes.small
            // The red border follows showError, not isError, so a field that is still being edited
            // keeps the normal border.
            val borderColor = if (showError) {
                AppTheme.colors.borderError
            } else {
                AppTheme.colors.border
            }
            // isError is passed as showError, so the error styling from the colors appears only
            // when the message below also may appear.
            NTTextField(
                textFieldValue = textFieldValue.value,
                shape = shape,
                border = BorderStroke(1.dp, borderColor),
                colors = getTextFieldColors(
                    containerColor = InputBackground,
                    textColor = AppTheme.colors.textPrimary,
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = inputField.keyboardType,
                    imeAction = imeAction,
                ),
                keyboardActions = keyboardActions,
                onValueChange = handleValueChange,
                onFocusChanged = { isFocused ->
                    // Errors become visible once the field loses focus
                    if (!isFocused && isError && showErrorAfterFocusLost) {
                        // Only the change to unfocused sets the flag. Gaining focus never hides an
                        // error that is already shown; only valid input does.
                        showError = true
                    }
                },
                placeholder = inputField.hintRes,
                leadingIcon = leadingIcon,
                readOnly = readOnly,
                isError = showError,
                interactionSource = interactionSource,
                focusRequester = focusRequester,
                clearAccessibleRes = inputField.clearAccessibleRes,
            )
            // Both conditions are needed. A visible error with a null errorText changes only the
            // border and colors.
            if (showError && errorText != null) {
                NTTextFieldErrorText(errorText)
            }
        }
    }
}

/**
 * Read-only field that opens NTDatePickerDialog when pressed. Errors show immediately because this
 * field never takes input that would wait for focus loss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NTTextFieldDatePicker(
    inputField: InputField<String>,
    yearRange: IntRange = DatePickerDefaults.YearRange,
    selectedDate: Long? = null,
    onDismiss: () -> Unit = {},
    onDateSelected: (Long) -> Unit = {},
    showDatePicker: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) },
) {
    // Shared with NTTextFieldInput, so the press on the read-only field can be observed here.
    val interactionSource = remember { MutableInteractionSource() }
    // Plain remember, unlike the saveable default in NTTextFieldInput. The sync step in
    // NTTextFieldInput still replaces this text whenever it differs from inputField.value.
    val textFieldValue = remember { mutableStateOf(TextFieldValue(inputField.value ?: "")) }
    NTTextFieldInput(
        inputField = inputField,
        textFieldValue = textFieldValue,
        interactionSource = interactionSource,
        readOnly = true,
        showErrorAfterFocusLost = false,
    )
    // The press is sampled during composition. Once set, the flag stays true after release until
    // the dialog is dismissed.
    if (interactionSource.collectIsPressedAsState().value) {
        showDatePicker.value = true
    }
    if (showDatePicker.value) {
        // Dismissing clears the flag before the caller's onDismiss runs. Selecting a date writes
        // date.formatDate() into the local text and notifies the caller, but does not clear
        // showDatePicker here.
        NTDatePickerDialog(
            inputField = inputField,
            onDismiss = {
                showDatePicker.value = false
                onDismiss()
            },
            onDateSelected = { date: Long ->
                textFieldValue.value = TextFieldValue(date.formatDate())
                onDateSelected(date)
            },
            selectedDate = selectedDate,
            yearRange = yearRange,
        )
    }
}

/**
 * Error message drawn under the field, offset by the error spacing token and colored with the
 * theme's error color.
 */
@Composable
private fun NTTextFieldErrorText(errorText: String) {
    NTText(
        modifier = Modifier.padding(top = DimenTokens.errorTextSpacing),
        text = errorText,
        color = AppTheme.colors.error,
    )
}

/**
 * Uses NTTextField's default shape and zero-width border on the search-bar background. It has a
 * magnifier leading icon and the default clear button description.
 */
@Composable
fun NTSearchBar(
    textFieldValue: TextFieldValue,
    modifier: Modifier = Modifier,
    onSearchQueryChange: (TextFieldValue) -> Unit,
    @StringRes placeholder: Int? = null,
) {
    NTTextField(
        textFieldValue = textFieldValue,
        modifier = modifier,
        colors = getTextFieldColors(
            containerColor = AppTheme.colors.searchBarBackground,
            textColor = AppTheme.colors.textPrimary,
        ),
        onValueChange = onSearchQueryChange,
        placeholder = placeholder,
        leadingIcon = {
            NTIconOfType(iconType = IconType.Magnifier)
        },
    )
}

/**
 * placeholder has no default, so every top-bar search must give one. focusRequester is exposed so
 * the screen can move focus into the bar.
 */
@Composable
fun NTTopBarSearchBar(
    modifier: Modifier = Modifier,
    textFieldValue: TextFieldValue,
    backgroundColor: Color = AppTheme.colors.fieldBackground,
    colors: TextFieldColors = getTextFieldColors(),
    onValueChange: (TextFieldValue) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    leadingIcon: @Composable () -> Unit = {
        NTIconOfType(iconType = IconType.Magnifier)
    },
    @StringRes placeholder: Int,
) {
    // The background fills the full width behind the field, while the horizontal and bottom
    // padding inset only the field.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = DimenTokens.screenHorizontalPadding)
            .padding(bottom = DimenTokens.topBarBottomPadding),
    ) {
        NTTextField(
            textFieldValue = textFieldValue,
            colors = colors,
            onValueChange = onValueChange,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            focusRequester = focusRequester,
        )
    }
}

/**
 * Maps every non-error state to the same text and container colors, so focus and disabled states
 * look the same. Indicator lines are transparent except in the error state. In the error state,
 * text, icons, placeholder, cursor, prefix and suffix use errorColor, but the label keeps
 * textColor and the container does not change.
 */
@Composable
fun getTextFieldColors(
    containerColor: Color = AppTheme.colors.fieldBackground,
    textColor: Color = AppTheme.colors.textPrimary,
    errorColor: Color = AppTheme.colors.error,
    placeholderColor: Color = AppTheme.colors.placeholder,
    cursorColor: Color = Color.Black,
): TextFieldColors {
    // Starting from TextFieldDefaults.colors() keeps the Material defaults for any color not
    // overridden below, such as the text selection colors.
    val textFieldColors =
        TextFieldDefaults.colors().copy(
            focusedTextColor = textColor,
            unfocusedTextColor = textColor,
            disabledTextColor = textColor,
            errorTextColor = errorColor,
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor,
            disabledContainerColor = containerColor,
            errorContainerColor = containerColor,
            cursorColor = cursorColor,
            errorCursorColor = errorColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = errorColor,
            focusedLeadingIconColor = textColor,
            unfocusedLeadingIconColor = textColor,
            disabledLeadingIconColor = textColor,
            errorLeadingIconColor = errorColor,
            focusedTrailingIconColor = textColor,
            unfocusedTrailingIconColor = textColor,
            disabledTrailingIconColor = textColor,
            errorTrailingIconColor = errorColor,
            focusedLabelColor = textColor,
            unfocusedLabelColor = textColor,
            disabledLabelColor = textColor,
            errorLabelColor = textColor,
            focusedPlaceholderColor = placeholderColor,
            unfocusedPlaceholderColor = placeholderColor,
            disabledPlaceholderColor = placeholderColor,
            errorPlaceholderColor = errorColor,
            focusedSupportingTextColor = textColor,
            unfocusedSupportingTextColor = textColor,
            disabledSupportingTextColor = textColor,
            errorSupportingTextColor = errorColor,
            focusedPrefixColor = textColor,
            unfocusedPrefixColor = textColor,
            disabledPrefixColor = textColor,
            errorPrefixColor = errorColor,
            focusedSuffixColor = textColor,
            unfocusedSuffixColor = textColor,
            disabledSuffixColor = textColor,
            errorSuffixColor = errorColor,
        )

    return textFieldColors
}
