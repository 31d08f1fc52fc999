/*
 * Keeps two composable lambdas as single instances: the intro text used as the first list item,
 * and a preview that renders the person list with sample data and empty callbacks.
 */
package app.ticketing.personinfo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ui.components.nativecomposable.NTText

internal object TicketPersonInfoSingletons {
    val buttonContent: @Composable LazyItemScope.() -> Unit = {
        NTText(
            text = stringResource(2132019311)
        )
    }

    val previewContent: @Composable () -> Unit = {
        personInfoList(
            viewState = sampleViewState,
            navigateToOrderPayment = {},
            onKeyboardDoneClicked = {},
        )
    }
}
