package nl.dralara.ui.components.nativecomposable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.domain.Result
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTText

/**
 * A button that sends a request and shows how it went: while [result] loads the button is disabled
 * (and shows [loadingText] when there is one); after an error [errorText] stands above it, and the
 * next click first ends the error ([onErrorEnd]) and then sends again.
 */
@Composable
fun buttonResult(
    result: Result<*>?,
    onErrorEnd: () -> Unit,
    text: String,
    loadingText: String,
    errorText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    buttonStyle: ButtonStyle = ButtonStyle.Primary,
) {
    val loading = result is Result.Loading
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(DimenTokens.textSpacing)) {
        if (result is Result.Error && errorText.isNotEmpty()) {
            NTText(text = errorText, color = AppTheme.colors.error)
        }
        NTButton(
            text = if (loading && loadingText.isNotEmpty()) loadingText else text,
            onClick = {
                if (result is Result.Error) onErrorEnd()
                onClick()
            },
            style = buttonStyle,
            enabled = enabled && !loading,
        )
    }
}
