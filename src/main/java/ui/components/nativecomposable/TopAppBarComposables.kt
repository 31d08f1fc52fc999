/*
 * Holds default slot lambdas for a top app bar: both action slots compose nothing, and the
 * navigation slot shows the back icon.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

public object TopAppBarComposables {
    public val actionsSlot: @Composable RowScope.() -> Unit = {
    }

    public val secondaryActionsSlot: @Composable RowScope.() -> Unit = {
    }

    public val navigationIconSlot: @Composable () -> Unit = {
        NTIconOfType(
          iconType = IconType.Back
        )
    }
}
