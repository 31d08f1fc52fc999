package components

import androidx.compose.runtime.Composable
import nl.dralara.R
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.NTIconOfType

/**
 * The close (X) button of a top bar or sheet: calls [onClick], spoken as "close".
 */
@Composable
fun CloseNavigationIcon(onClick: () -> Unit) {
    NTIconButton(onClick = onClick) {
        NTIconOfType(IconType.Close, contentDescription = R.string.action_close)
    }
}
