/*
 * Shows a progress screen for a ticketing operation, driven by a ProgressViewState. Its status
 * picks the circle colours and glyph, the bottom button and the back-press callback. progressView
 * places a scrolling body (icon, title, card text) above that button, using progressIcon for the
 * circle and progressStatusButton for the button. handleProgressCallback maps the same status to
 * one of three callbacks when back is pressed. The content's fields decide the card text, and an
 * error message takes the place of everything else.
 */
package app.ui.ticketing

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import nl.dralara.R
import app.theme.AppTheme
import app.theme.DimenTokens.dimension05
import app.theme.DimenTokens.dimension09
import app.theme.DimenTokens.dimension15
import app.theme.DimenTokens.dimension16
import app.theme.DimenTokens.dimension17
import app.ble.lock.emptyAction
import ui.components.custom.NTCircleWithContent
import ui.components.loading.loadingSpinnerWhite
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTCard
import ui.components.nativecomposable.iconSpacing
import ui.components.nativecomposable.NTBulletedTextList
import ui.components.nativecomposable.NTText

private val previewState = ProgressViewState(
    status = OperationStatus.InProgress,
    content = ProgressViewContent(
        title = "Title for view",
        subtitle = "Subtitle",
        description = listOf(
            "text information part 1",
            "text information text information text information text information part 2",
            "text information part 3",
            "text information text information part 4"
        ),
        errorMessage = null
    ),
)

@Composable
private fun progressIcon(status: OperationStatus) {
    // This is the circle's diameter; inside it the check and cross glyphs are 30 dp and the
    // spinner is 18 dp.
    val iconSize = 72.dp
    // Each status gets a matching pair of subtle positive, negative or neutral surface and
    // on-surface colours. Every when here is exhaustive, so a new status will not compile until it
    // is mapped.
    val background = when (status) {
        OperationStatus.Success -> AppTheme.colors.surfaceSubtlePositive
        OperationStatus.Failed -> AppTheme.colors.surfaceSubtleNegative
        OperationStatus.InProgress -> AppTheme.colors.surfaceSubtleNeutral
    }
    val iconColor = when (status) {
        OperationStatus.Success -> AppTheme.colors.onSurfaceSubtlePositive
        OperationStatus.Failed -> AppTheme.colors.onSurfaceSubtleNegative
        OperationStatus.InProgress -> AppTheme.colors.onSurfaceSubtleNeutral
    }

    NTCircleWithContent(
        color = background,
        contentColor = iconColor,
        size = iconSize,
        border = iconSpacing,
        content = {
            when (status) {
                OperationStatus.Success -> {
                    NTIconOfType(
                        iconType = IconType.Check,
                        modifier = Modifier
                            .size(30.dp)
                    )
                }
                OperationStatus.Failed -> {
                    NTIconOfType(
                        iconType = IconType.Cross,
                        modifier = Modifier
                            .size(30.dp)
                    )
                }
                // While the operation runs, a spinner takes the place of a static glyph.
                OperationStatus.InProgress -> {
                    loadingSpinnerWhite(
                        size = 18.dp
                    )
                }
            }
        }
    )
}

/**
 * The Flow style keeps the success and failure buttons alike, and textId must be a string resource
 * because it is resolved with stringResource.
 */
@Composable
private fun progressStatusButton(
    @StringRes textId: Int,
    iconType: IconType,
    onClick: () -> Unit
) {
    NTButton(
        text = stringResource(id = textId),
        onClick = onClick,
        style = ButtonStyle.Flow,
        icon = iconType
    )
}

/**
 * By default, back on success finishes the flow, back on failure cancels it (only the button
 * retries), and back while in progress runs emptyAction. Example: status Failed with default
 * callbacks shows a Retry button calling onRetryClicked, while back calls onCancelProgressFlow.
 */
@Composable
fun progressView(
    viewState: ProgressViewState,
    onFinishProgressFlow: () -> Unit,
    onCancelProgressFlow: () -> Unit,
    onRetryClicked: () -> Unit,
    onInProgress: () -> Unit = emptyAction,
    onSuccess: () -> Unit = onFinishProgressFlow,
    onFailed: () -> Unit = onCancelProgressFlow
) {
    Column(
        modifier = Modifier.padding(dimension16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // weight(1f) gives this body all the height left beside the bottom button, and the scroll
        // lets long descriptions scroll while the button stays visible.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimension09),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            progressIcon(status = viewState.status)

            NTText(
                text = viewState.content.title,
                style = AppTheme.typography.boldLarge,
            )

            NTCard(
                content = {
                    Column(
                        modifier = Modifier.padding(dimension05),
                        verticalArrangement = Arrangement.spacedBy(dimension17),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // An error message replaces all other card text. The let returns the
                        // non-null Unit from NTText, so the run branch executes only when
                        // errorMessage is null.
                        viewState.content.errorMessage?.let {
                            NTText(
                                text = it
                            )
                        } ?: run {
                            // Without a description the card stays empty, even if subtitle is set,
                            // because the subtitle only appears as a bold heading above the
                            // bullets.
                            viewState.content.description?.let { description ->
                                viewState.content.subtitle?.let {
                                    NTText(
                                        text = it,
                                        style = AppTheme.typography.boldSmall
                                    )
                                }

                                NTBulletedTextList(
                                    texts = description,
                                    spacing = dimension15
                                )
                            }
                        }
                    }
                }
            )
        }

        // Only finished states get a button: Success closes through onFinishProgressFlow and
        // Failed retries through onRetryClicked, while InProgress calls emptyAction and draws
        // nothing.
        when (viewState.status) {
            OperationStatus.Success -> {
                progressStatusButton(
                    textId = R.string.ticketing_cancelled_flow_close_text,
                    iconType = IconType.Action,
                    onClick = onFinishProgressFlow
                )
            }
            OperationStatus.Failed -> {
                progressStatusButton(
                    textId = R.string.ticketing_alert_retry,
                    iconType = IconType.Retry,
                    onClick = onRetryClicked
                )
            }
            OperationStatus.InProgress -> {
                emptyAction()
            }
        }

        // Back press runs the callback that belongs to the current status
        BackHandler(enabled = true) {
            // Because the handler is always enabled, every back press on this screen is routed
            // here, and the status of the latest composition picks the callback.
            handleProgressCallback(viewState, onInProgress, onSuccess, onFailed)
        }
    }
}

/**
 * This is a plain, non-composable function, so the back handler lambda can call it; it runs
 * exactly one callback for each status.
 */
private fun handleProgressCallback(
    viewState: ProgressViewState,
    onInProgress: () -> Unit,
    onSuccess: () -> Unit,
    onFailed: () -> Unit
) {
    when (viewState.status) {
        OperationStatus.Success -> onSuccess()
        OperationStatus.Failed -> onFailed()
        OperationStatus.InProgress -> onInProgress()
    }
}
