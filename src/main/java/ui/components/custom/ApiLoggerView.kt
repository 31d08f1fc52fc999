/*
 * Shows a centered info icon button in a Box that opens and closes a dialog listing API log
 * entries as colored cards. Whether the dialog is open is local remembered state that starts from
 * showLogOnInit. The icon, dismissing the dialog and the Close button all use one toggle lambda.
 * The lazy list builds one card per entry and hands the details, the card's expanded flag with its
 * setter, and the Android context to ApiLogItemDetails.
 */
package ui.components.custom

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.config.ApiLogData
import app.config.ApiLogType
import app.theme.AppTheme
import app.theme.DimenTokens.dialogPadding
import ui.components.nativecomposable.NTAlertDialog
import ui.components.nativecomposable.NTCard
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTIconButton

// Button that toggles a dialog listing the logged API calls.
@Composable
fun BoxScope.ApiLoggerView(
    logs: List<ApiLogData>,
    onClearLogs: () -> Unit,
    showLogOnInit: Boolean = false
) {
    // Read once here and passed unchanged to every card's ApiLogItemDetails call.
    val context = LocalContext.current
    // remember keeps the flag across recompositions, and showLogOnInit is read only on first
    // composition, so changing that argument later neither opens nor closes the dialog.
    var showLogs by remember { mutableStateOf(showLogOnInit) }
    // Remembered so the icon, onDismiss and Close share one stable lambda; because it flips the
    // flag, each call made while the dialog is showing closes it.
    val toggleActive = remember { { showLogs = !showLogs } }
    NTIconButton(
        modifier = Modifier.align(Alignment.Center),
        onClick = toggleActive,
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = AppTheme.colors.surfaceVariant,
            contentColor = AppTheme.colors.onSurfaceVariant,
            disabledContainerColor = AppTheme.colors.disabled,
            disabledContentColor = AppTheme.colors.iconInactive
        )
    ) {
        Icon(imageVector = Icons.Default.Info, contentDescription = "API log")
    }

    // The dialog and its per-card state exist only while showLogs is true, so after closing and
    // reopening, every card's expanded flag is created again as true.
    if (showLogs) {
        // Clear logs only calls onClearLogs and leaves the dialog open. usePlatformDefaultWidth =
        // false lets fillMaxSize span the window, with dialogPadding as the only margin.
        NTAlertDialog(
            content = {
                NTLazyColumn(
                    contentPadding = PaddingValues(0.dp),
                ) {
                    // Each entry's expanded flag starts true and is kept with its list item across
                    // recompositions and scrolling.
                    items(logs) { logItem ->
                        var expanded by remember { mutableStateOf(true) }
                        // Responses and requests get different card backgrounds.
                        val containerColor = if (logItem.type == ApiLogType.Response) {
                            AppTheme.colors.apiResponseBackground
                        } else {
                            // Every type other than Response falls into this branch, not only
                            // requests.
                            AppTheme.colors.apiRequestBackground
                        }
                        NTCard(
                            colors = CardDefaults.cardColors(
                                containerColor = containerColor,
                                contentColor = AppTheme.colors.apiLogContent
                            )
                        ) {
                            // The setter lambda writes back into this card's remembered flag, so
                            // ApiLogItemDetails can collapse or expand the card while the state
                            // stays here.
                            ApiLogItemDetails(logItem, expanded, { expanded = it }, context)
                        }
                    }
                }
            },
            onDismiss = toggleActive,
            confirmButton = {
                NTButton(text = "Close", onClick = toggleActive)
            },
            dismissButton = {
                NTButton(text = "Clear logs", onClick = onClearLogs)
            },
            modifier = Modifier.fillMaxSize().padding(dialogPadding),
            containerColor = AppTheme.colors.dialogBackground,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        )
    }
}
