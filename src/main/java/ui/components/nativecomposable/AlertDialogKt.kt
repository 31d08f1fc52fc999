/*
 * Builds alert dialogs in layers over the Material3 AlertDialog, each layer filling in more
 * defaults for the one below. showReAskPermissionDialog calls showAlertDialogWithButtons, which
 * calls showTitledTextAlertDialog, then showAlertDialogWithCustomButtons, and finally
 * showCustomAlertDialog. showVerticalButtonsAlertDialog calls showCustomAlertDialog directly. No
 * dialog keeps state of its own: the caller decides whether a dialog is shown and must stop
 * showing it when onDismissRequest fires.
 */
package ui.components.nativecomposable

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.android.util.getActivity
import app.android.util.openPermissionSettings
import app.platform.LocationFeature
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R

@Composable
fun showReAskPermissionDialog(permission: LocationFeature, closeDialog: () -> Unit) {
    // The context is read here during composition because LocalContext cannot be read inside the
    // click lambda, which runs later, outside composition.
    val context = LocalContext.current
    val primaryButtonText = stringResource(R.string.settings)
    // Because showAlertDialogWithButtons appends onDismissRequest to each click, tapping Settings
    // opens the settings and then calls closeDialog. The negative button keeps its default cancel
    // text.
    showAlertDialogWithButtons(
        title = stringResource(permission.titleRes),
        text = stringResource(permission.descriptionRes),
        onDismissRequest = closeDialog,
        positiveText = primaryButtonText,
        onPositiveClick = {
            openAppSettings(context, permission)
        }
    )
}

private fun openAppSettings(context: Context, permission: LocationFeature) {
    // If the context resolves to no activity, nothing opens, but the dialog still closes through
    // the wrapped click handler.
    context.getActivity()?.let {
        it.openPermissionSettings(permission)
    }
}

/**
 * The default texts come from stringResource, which is evaluated in the caller's composition.
 * Passing null for either text drops that button, so negativeText = null leaves a single positive
 * button whose weight(1f) makes it fill the row.
 */
@Composable
fun showAlertDialogWithButtons(
    title: String,
    text: String? = null,
    onDismissRequest: () -> Unit,
    positiveText: String? = stringResource(R.string.ok),
    onPositiveClick: () -> Unit = {},
    negativeText: String? = stringResource(R.string.cancel),
    onNegativeClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.onSurface,
) {
    // Both buttons close the dialog after running their own action
    val positiveOnClick: () -> Unit = {
        onPositiveClick()
        onDismissRequest()
    }
    val negativeOnClick: () -> Unit = {
        onNegativeClick()
        onDismissRequest()
    }
    // Modifier.weight is available because both lambdas take a RowScope receiver. With two
    // buttons, each gets an equal share of the row width after the spacing.
    showTitledTextAlertDialog(
        title = title,
        text = text,
        onDismissRequest = onDismissRequest,
        positiveButton = {
            positiveText?.let { showPositiveButton(it, positiveOnClick, Modifier.weight(1f)) }
        },
        negativeButton = {
            negativeText?.let { showNegativeButton(it, negativeOnClick, Modifier.weight(1f)) }
        },
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor
    )
}

@Composable
fun showCustomAlertDialog(
    content: @Composable () -> Unit,
    onDismissRequest: () -> Unit,
    title: @Composable (() -> Unit)? = null,
    buttons: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.onSurface,
    properties: DialogProperties = DialogProperties()
) {
    // All buttons are placed in confirmButton and dismissButton is null, so the button order comes
    // entirely from the Row or Column inside buttons. contentColor is applied to the icon, title
    // and text alike.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { buttons() },
        modifier = modifier,
        dismissButton = null,
        icon = null,
        title = title,
        text = content,
        shape = MaterialTheme.shapes.medium,
        containerColor = containerColor,
        iconContentColor = contentColor,
        titleContentColor = contentColor,
        textContentColor = contentColor,
        properties = properties
    )
}

@Composable
fun showTitledTextAlertDialog(
    title: String,
    text: String? = null,
    onDismissRequest: () -> Unit,
    positiveButton: @Composable (RowScope.() -> Unit)? = null,
    negativeButton: @Composable (RowScope.() -> Unit)? = null,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.onSurface,
) {
    // The title is always drawn in boldXL. When text is null, the content lambda is still passed
    // but draws nothing.
    showAlertDialogWithCustomButtons(
        content = { text?.let { NTText(text = it) } },
        onDismissRequest = onDismissRequest,
        title = { NTText(text = title, style = AppTheme.typography.boldXL) },
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
    )
}

@Composable
fun showAlertDialogWithCustomButtons(
    content: @Composable () -> Unit,
    onDismissRequest: () -> Unit,
    title: @Composable (() -> Unit)? = null,
    positiveButton: @Composable (RowScope.() -> Unit)? = null,
    negativeButton: @Composable (RowScope.() -> Unit)? = null,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.onSurface,
    properties: DialogProperties = DialogProperties()
) {
    // showTitledTextAlertDialog does not forward properties, so its dialogs always use the default
    // DialogProperties.
    showCustomAlertDialog(
        content = content,
        onDismissRequest = onDismissRequest,
        title = title,
        buttons = {
            // Negative button on the left, positive button on the right
            Row(
                horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension17),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The call order decides the horizontal order. Swapping these two lines would put
                // the positive button on the left.
                negativeButton?.invoke(this)
                positiveButton?.invoke(this)
            }
        },
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        properties = properties
    )
}

@Composable
fun showNegativeButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Secondary
) {
    // The only difference from showPositiveButton is the default style, Secondary here. Passing a
    // style explicitly makes the two functions identical.
    NTButton(text = text, modifier = modifier, style = style, onClick = onClick)
}

@Composable
fun showPositiveButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Primary
) {
    // Defaults to the Primary style. Callers in a RowScope can pass Modifier.weight through
    // modifier, as showAlertDialogWithButtons does.
    NTButton(text = text, modifier = modifier, style = style, onClick = onClick)
}

@Composable
fun showVerticalButtonsAlertDialog(
    content: @Composable () -> Unit,
    onDismissRequest: () -> Unit,
    title: @Composable (() -> Unit)? = null,
    positiveButton: @Composable (ColumnScope.() -> Unit)? = null,
    negativeButton: @Composable (ColumnScope.() -> Unit)? = null,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.onSurface
) {
    // properties is not a parameter here, so this dialog always uses the default DialogProperties.
    showCustomAlertDialog(
        content = content,
        onDismissRequest = onDismissRequest,
        title = title,
        buttons = {
            // Buttons stacked with the positive one on top
            Column(
                verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension17),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                positiveButton?.invoke(this)
                negativeButton?.invoke(this)
            }
        },
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor
    )
}
