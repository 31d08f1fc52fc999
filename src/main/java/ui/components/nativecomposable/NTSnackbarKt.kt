/*
 * Draws app-styled Material 3 snackbars and connects snackbar events to a SnackbarHostState.
 * NTSnackbarHost casts each queued snackbar's visuals to NTSnackbarVisuals and draws it with
 * NTSnackbar, which takes its colors and optional icon from the visuals' type. The handleEvent
 * extensions pass a visuals value, or the latest value of a LiveData, to showSnackbar inside a
 * LaunchedEffect keyed on that value. Tapping the action label runs the visuals' own callback,
 * then either performs the action or dismisses the snackbar, and that choice sets the
 * SnackbarResult that handleEvent checks.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import app.theme.AppTheme
import app.theme.DimenTokens

@Composable
internal fun NTSnackbar(
    visuals: NTSnackbarVisuals,
    onActionClick: () -> Unit
) {
    val backgroundColor = visuals.type.color.backgroundColor
    val contentColor = visuals.type.color.contentColor
    // The action label reuses the content color, so it is drawn in the same color as the message.
    val actionColor = visuals.type.color.contentColor
    val shape = MaterialTheme.shapes.medium

    val content: @Composable () -> Unit = {
        NTSnackbarContent(visuals = visuals)
    }

    // If there is no own label and withDismissAction is false, the action slot stays empty and
    // nothing is tappable.
    Snackbar(
        action = {
            // Without an own action label, a dismissable snackbar shows a close label
            ((if (visuals.withDismissAction && visuals.actionLabel == null) visuals.copy(actionLabel = stringResource(2132017194)) else null)
                ?: visuals)
                .actionLabel
                ?.let { actionLabel ->
                    NTText(
                        modifier = Modifier
                            .clickable(onClick = { onActionClick() })
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = DimenTokens.dimension03,
                                bottom = 0.dp
                            ),
                        text = actionLabel,
                        style = AppTheme.typography.boldMedium
                    )
                }
        },
        shape = shape,
        containerColor = backgroundColor,
        contentColor = contentColor,
        actionContentColor = actionColor,
        content = content,
    )
}

@Composable
private fun NTSnackbarContent(
    visuals: NTSnackbarVisuals
) {
    Row(
        modifier = Modifier.padding(vertical = 10.dp, horizontal = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension05),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon circle is drawn only when the type has an icon, and it uses the same colors as
        // the snackbar container.
        visuals.type.icon?.let { icon ->
            NTIconCircle(
                modifier = Modifier.width(12.dp),
                type = icon,
                size = 20.dp,
                tint = visuals.type.color.contentColor,
                backgroundColor = visuals.type.color.backgroundColor,
                iconSize = DimenTokens.dimension04
            )
        }

        NTText(text = visuals.message)
    }
}

@Composable
fun NTSnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) {
    SnackbarHost(hostState = hostState, modifier = modifier.padding(DimenTokens.dimension16)) {

        // Every snackbar shown on this host must carry NTSnackbarVisuals, because any other
        // visuals type makes this cast throw.
        val visuals = it.visuals as NTSnackbarVisuals

        NTSnackbar(
            visuals = visuals,
            onActionClick = {
                visuals.actionOnClick?.invoke()
                if (visuals.actionLabel != null) hostState.currentSnackbarData?.performAction()
                else hostState.currentSnackbarData?.dismiss()
            }
        )
    }
}

@Composable
fun SnackbarHostState.handleEvent(
    visuals: SnackbarVisuals?,
    dismissOnNull: Boolean = false,
    onAction: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // The effect restarts only when visuals changes. A new value cancels the running effect, while
    // a value equal to the previous one is not shown again.
    LaunchedEffect(visuals) {
        if (visuals != null) {
            val result = showSnackbar(visuals = visuals)
            // This runs only when the snackbar's action was performed, not on a plain dismissal or
            // timeout.
            if (result == SnackbarResult.ActionPerformed) onAction.invoke()
        } else if (dismissOnNull) {
            // onDismiss is called even when no snackbar was showing.
            currentSnackbarData?.dismiss()
            onDismiss.invoke()
        }
    }
}

@Composable
fun SnackbarHostState.handleEvent(
    snackBarLiveData: LiveData<NTSnackbarVisuals?>,
    dismissOnNull: Boolean = false,
    onAction: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // observeAsState starts from the LiveData's current value, so an unset LiveData gives null,
    // and no snackbar is shown.
    val snackbarVisualsState = snackBarLiveData.observeAsState()

    fun toSnackbarVisuals(state: State<NTSnackbarVisuals?>): NTSnackbarVisuals? {
        return state.value
    }

    handleEvent(
        toSnackbarVisuals(snackbarVisualsState),
        dismissOnNull,
        onAction,
        onDismiss
    )
}
