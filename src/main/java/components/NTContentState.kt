@file:OptIn(ExperimentalMaterial3Api::class)

package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.domain.EmptyResultMessage
import nl.dralara.domain.Result
import nl.dralara.domain.DefaultErrorMessage
import nl.dralara.domain.ErrorMessage
import nl.dralara.services.api.model.ApiErrorVisual
import nl.dralara.ui.components.deprecated_view.ContentStateLayout
import app.text.ErrorFormatterProvider
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.platform.LocalContext
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.NTTopBackButton

/**
 * Draws a [Result]: a progress indicator while it loads (or while [isLoading] says so), the empty
 * message, the error with a retry (or action) button, or the [content] of the value. With
 * [onRefresh] the content can be pulled down to reload. While [shouldShowSuccessContent] is false a
 * loaded value draws nothing.
 */
@Composable
fun <T> NTContentState(
    result: Result<T>,
    modifier: Modifier = Modifier,
    isLoading: Boolean = result is Result.Loading,
    shouldShowSuccessContent: Boolean = true,
    onRetry: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null,
    onRefresh: (() -> Unit)? = null,
    loadingContent: @Composable BoxScope.() -> Unit = { NTContentLoading() },
    emptyContent: @Composable BoxScope.(EmptyResultMessage?) -> Unit = { NTContentEmpty(it) },
    errorContent: @Composable BoxScope.(ContentStateLayout.ContentError) -> Unit = { NTContentError(it) },
    content: @Composable BoxScope.(T) -> Unit,
) {
    val body: @Composable BoxScope.() -> Unit = {
        when {
            // A loaded value that still reports loading keeps the indicator up.
            isLoading && result !is Result.Success -> loadingContent()
            result is Result.Success -> if (shouldShowSuccessContent) content(result.value)
            result is Result.Empty -> emptyContent(result.emptyResultMessage)
            result is Result.Error -> errorContent(ContentStateLayout.ContentError(result.error.toErrorMessage(LocalContext.current), onRetry, onAction))
            else -> loadingContent()
        }
    }
    if (onRefresh != null) {
        PullToRefreshBox(
            isRefreshing = isLoading && result is Result.Success,
            onRefresh = onRefresh,
            modifier = modifier,
            content = body,
        )
    } else {
        Box(modifier = modifier, content = body)
    }
}

@Composable
fun BoxScope.NTContentLoading() {
    CircularProgressIndicator(
        modifier = Modifier.align(Alignment.Center),
        color = AppTheme.colors.primary,
    )
}

/**
 * The empty message with its icon and title when it has them; without a message the general one.
 */
@Composable
fun BoxScope.NTContentEmpty(message: EmptyResultMessage?) {
    Column(
        modifier = Modifier
            .align(Alignment.Center)
            .verticalScroll(rememberScrollState())
            .padding(DimenTokens.screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing),
    ) {
        message?.iconRes?.let { Image(painter = painterResource(it), contentDescription = null) }
        message?.titleRes?.let {
            NTText(textRes = it, style = AppTheme.typography.boldLarge, textAlign = TextAlign.Center)
        }
        NTText(textRes = message?.messageRes ?: R.string.empty_result_general, textAlign = TextAlign.Center)
    }
}

/**
 * The error's message, with a retry button when the error may be retried and a retry is given,
 * else an action button when an action is given: never both.
 */
@Composable
fun BoxScope.NTContentError(error: ContentStateLayout.ContentError) {
    Column(
        modifier = Modifier
            .align(Alignment.Center)
            .verticalScroll(rememberScrollState())
            .padding(DimenTokens.screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing),
    ) {
        NTText(text = error.errorMessage.message, textAlign = TextAlign.Center)
        if (error.retriable) {
            Button(onClick = { error.onRetry?.invoke() }) {
                NTText(textRes = error.errorMessage.retryText ?: R.string.retry)
            }
        } else if (error.hasAction) {
            Button(onClick = { error.onAction?.invoke() }) {
                NTText(textRes = error.errorMessage.actionText ?: R.string.ok)
            }
        }
    }
}

/**
 * An error screen of its own: the error body under a back button that calls [onClick].
 */
@Composable
fun errorWithTopAppBar(error: ContentStateLayout.ContentError, onClick: () -> Unit) {
    NTScaffold(topAppBar = { NTTopBackButton(onClick = onClick) }) {
        NTContentError(error)
    }
}

/**
 * The message for an error, from the screen's error formatter (the activity, found through the
 * context wrappers around it, as an ErrorFormatterProvider); without one, the error's own message,
 * never retriable.
 */
private fun Throwable.toErrorMessage(context: Context): ErrorMessage {
    val provider = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
        .firstNotNullOfOrNull { it as? ErrorFormatterProvider }
        ?: return DefaultErrorMessage(message ?: javaClass.simpleName, false, ApiErrorVisual.Error)
    return provider.errorFormatter.toErrorMessage(this)
}
