/*
 * Shows a delete icon button that opens a confirmation alert dialog and calls positiveButtonClick
 * when the delete button is pressed; when isVisible is false it renders an empty composable
 * instead. Whether the dialog is open is held in remembered state inside the visible branch.
 */
package ui.components.custom

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import nl.dralara.R
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.showAlertDialogWithButtons
import ui.helpers.emptyComposable
import ui.helpers.withContentDescription

@Composable
fun DeleteButtonWithDialog(
    isVisible: Boolean,
    buttonContentDescription: String,
    dialogTitle: String,
    positiveButtonClick: () -> Unit
) {
    if (isVisible) {
        // Remembered inside the if, so hiding the button drops this state and showing it again
        // starts with the dialog closed.
        var dialogShown by remember { mutableStateOf(false) }
        // Tapping the icon only sets the flag, and the dialog below is composed on the next
        // recomposition.
        NTIconButton(
            modifier = Modifier.withContentDescription(buttonContentDescription),
            onClick = { dialogShown = true },
            icon = { Icon(imageVector = Icons.Filled.Delete, contentDescription = null) }
        )
        if (dialogShown) {
            // Confirm only calls positiveButtonClick; dialogShown is set back to false only
            // through onDismissRequest.
            showAlertDialogWithButtons(
                title = dialogTitle,
                onDismissRequest = { dialogShown = false },
                positiveText = stringResource(id = R.string.delete),
                onPositiveClick = positiveButtonClick,
                negativeText = stringResource(id = R.string.cancel)
            )
        }
    } else {
        emptyComposable()
    }
}
