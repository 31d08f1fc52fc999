package ui.components.nativecomposable

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import nl.dralara.domain.InputField
import nl.dralara.domain.formatDate

/**
 * The calendar dialog: confirm hands the picked day (midnight UTC, in milliseconds) to onConfirm
 * and closes the dialog; without a picked day confirm only closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NTSimpleDatePickerDialog(
    onDismissRequest: () -> Unit,
    onConfirm: (Long) -> Unit,
    state: DatePickerState,
) {
    DatePickerDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = {
                state.selectedDateMillis?.let(onConfirm)
                onDismissRequest()
            }) {
                NTText(text = stringResource(android.R.string.ok), color = AppTheme.colors.primary)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) {
                NTText(text = stringResource(android.R.string.cancel), color = AppTheme.colors.primary)
            }
        },
    ) {
        DatePicker(state = state)
    }
}

/**
 * The calendar dialog of a date input field: the picked day is written into the field as text
 * (dd-MM-yyyy) before onDateSelected is told.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NTDatePickerDialog(
    inputField: InputField<String>,
    onDismiss: () -> Unit,
    onDateSelected: (Long) -> Unit,
    selectedDate: Long?,
    yearRange: IntRange,
) {
    val state = rememberDatePickerState(
        initialSelectedDateMillis = selectedDate,
        yearRange = yearRange,
    )
    NTSimpleDatePickerDialog(
        onDismissRequest = onDismiss,
        onConfirm = { millis ->
            inputField.changeValue(millis.formatDate())
            onDateSelected(millis)
        },
        state = state,
    )
}
