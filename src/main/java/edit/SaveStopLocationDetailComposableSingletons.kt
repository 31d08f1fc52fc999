/*
 * Keeps the save-stop-location composable lambdas as fields of a single object, so each lambda
 * instance is created once and then reused. The grid, content and trailing lambdas are passed into
 * SaveStopLocationDetailComposable. The two previews render it with a null state and empty
 * content, and with previewState and the icon picker.
 */
package edit

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import ui.helpers.emptyComposable
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.SegmentedButtonChoice

/**
 * A holder object for storing lambda-related data for saving a stop location.
 * Most of the objects here are used in `SaveStopLocationDetailComposable`.
 */
internal object SaveStopLocationDetailComposableSingletons {
    /**
     * The Boolean argument is ignored; each choice is drawn only through LocationIconButton.
     */
    val buttonGridLambda: @Composable
        BoxScope.(SegmentedButtonChoice<IconType>, Boolean) -> Unit =
        { button, _ ->
            LocationIconButton(button)
        }
    /**
     * Empty trailing slot, used by the null-state preview.
     */
    val contentLambda: @Composable
        ColumnScope.(IconType) -> Unit = { emptyComposable() }

    private val previewLambda = @Composable {
        SaveStopLocationDetailComposable(
            uiState = null,
            onNavigateToSearch = {},
            onNicknameChanged = {},
            onClickDelete = {},
            onPlace = {},
            trailing = contentLambda,
        )
    }
    /**
     * trailingLambda is read when this lambda runs, not when the field is initialised, so its
     * later declaration is already set by then.
     */
    private val previewLambda1 = @Composable {
        SaveStopLocationDetailComposable(
            uiState = previewState,
            onNavigateToSearch = {},
            onNicknameChanged = {},
            onClickDelete = {},
            onPlace = {},
            trailing = trailingLambda,
        )
    }
    /**
     * Shows the icon picker for the given icon with a no-op selection callback.
     */
    val trailingLambda: @Composable
        ColumnScope.(IconType) -> Unit =
        { selectIconForLocation(it) {} }
}
