package widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.domain.ErrorMessage
import nl.dralara.ui.components.deprecated_view.ContentStateLayout
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTText

/**
 * The error state of a piece of content: its message, retried through [onRetry] when the error
 * allows a retry.
 */
fun errorState(errorMessage: ErrorMessage, onRetry: () -> Unit): ContentStateLayout.ContentError =
    ContentStateLayout.ContentError(errorMessage, onRetry)

/**
 * An error's message with its retry button (or else its action button). As a whole screen
 * ([fillScreen]) it fills and scrolls; inside a list it takes only the height it needs, since a
 * list gives its items no bounded height to scroll in.
 */
@Composable
fun ErrorContent(error: ContentStateLayout.ContentError, fillScreen: Boolean) {
    Column(
        modifier = if (fillScreen) {
            Modifier.fillMaxSize().verticalScroll(rememberScrollState())
        } else {
            Modifier.fillMaxWidth()
        }.padding(DimenTokens.screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing, Alignment.CenterVertically),
    ) {
        NTText(text = error.errorMessage.message, textAlign = TextAlign.Center)
        if (error.retriable) {
            NTButton(
                text = stringResource(error.errorMessage.retryText ?: R.string.retry),
                onClick = { error.onRetry?.invoke() },
                style = ButtonStyle.Secondary,
            )
        } else if (error.hasAction) {
            NTButton(
                text = stringResource(error.errorMessage.actionText ?: R.string.ok),
                onClick = { error.onAction?.invoke() },
                style = ButtonStyle.Secondary,
            )
        }
    }
}
