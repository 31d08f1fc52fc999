/*
 * Draws one API log entry as a header row and an optional body. Tapping the tag reports the
 * flipped expanded flag through onExpandedChange. The caller owns that flag and passes it back, so
 * this composable keeps no state of its own.
 */
package ui.components.custom

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.config.ApiLogData
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.NTText

/**
 * One logged API entry: its tag (method and URL, or status) as a header that folds the body in and
 * out, and a button that copies the entry to the clipboard.
 */
@Composable
internal fun ApiLogItemDetails(
    logItem: ApiLogData,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    context: Context,
) {
    Column(modifier = Modifier.padding(DimenTokens.innerPadding)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the tag the row's leftover width, which keeps the button at the end
            // of the row.
            NTText(
                text = logItem.tag,
                style = AppTheme.typography.boldMedium,
                modifier = Modifier
                    .weight(1f)
                    .clickable { onExpandedChange(!expanded) },
            )
            // The button's action gets the tag and the body joined by a newline, whether or not
            // the body is shown.
            NTIconButton(onClick = ShareApiCallAction(context, "${logItem.tag}\n${logItem.body}")) {
                Icon(imageVector = Icons.Default.Share, contentDescription = null)
            }
        }
        // An empty body adds nothing even when expanded, so the tap then changes nothing visible.
        if (expanded && logItem.body.isNotEmpty()) {
            NTText(
                text = logItem.body,
                style = AppTheme.typography.regularSmall,
                modifier = Modifier.padding(top = DimenTokens.textSpacing),
            )
        }
    }
}
