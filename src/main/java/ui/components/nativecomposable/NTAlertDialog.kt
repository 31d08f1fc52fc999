/*
 * Wraps Material3's AlertDialog with the app's medium shape, dialog background and onSurface
 * content colour as defaults. The content slot becomes the dialog's text, and one contentColor is
 * used for both title and text.
 */
package ui.components.nativecomposable

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.DialogProperties
import app.theme.AppTheme

/**
 * A dialog with free content and a confirm and an optional dismiss button, in the theme's shape
 * and colours.
 */
@Composable
fun NTAlertDialog(
    content: @Composable () -> Unit,
    onDismiss: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    containerColor: Color = AppTheme.colors.dialogBackground,
    contentColor: Color = AppTheme.colors.onSurface,
    properties: DialogProperties = DialogProperties(),
) {
    // onDismissRequest fires on a tap outside or on back; the button slots must dismiss the dialog
    // themselves.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = confirmButton,
        modifier = modifier,
        dismissButton = dismissButton,
        title = title,
        text = content,
        shape = MaterialTheme.shapes.medium,
        containerColor = containerColor,
        titleContentColor = contentColor,
        textContentColor = contentColor,
        properties = properties,
    )
}
