package ui.components.custom

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.config.ApiLogData
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.NTText

/**
 * One logged API entry: its tag (method and URL, or status) as a header that folds the body in and
 * out.
 */
@Composable
internal fun ApiLogItemDetails(
    logItem: ApiLogData,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
) {
    Column(modifier = Modifier.padding(DimenTokens.innerPadding)) {
        NTText(
            text = logItem.tag,
            style = AppTheme.typography.boldMedium,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onExpandedChange(!expanded) },
        )
        if (expanded && logItem.body.isNotEmpty()) {
            NTText(
                text = logItem.body,
                style = AppTheme.typography.regularSmall,
                modifier = Modifier.padding(top = DimenTokens.textSpacing),
            )
        }
    }
}
