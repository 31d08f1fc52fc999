/*
 * Holds reusable composable lambdas: a search icon, button content tinted with the theme's
 * onPrimary color, and four private previews. Each preview renders MiroVanSheet from a fixed view
 * state with no-op dismiss and select callbacks.
 */
package mirovan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.theme.AppTheme
import ui.components.buttons.NTButtonContent
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType

object MiroVanComposableSingletons
{
    
    val searchIcon: @Composable (() -> Unit) = { NTIconOfType(icon = IconType.Search) }
    
    val buttonContent: @Composable (RowScope.() -> Unit) = {
        NTButtonContent(
            colorTint = AppTheme.colors.onPrimary
        )
    }
    
    // With neither an address nor an error message, resolveState gives Loading.
    private val emptyStatePreview: @Composable (() -> Unit) = {
        val viewState = MiroVanViewState(null, null)
        MiroVanSheet(viewState, onDismiss = {}, onSelect = {}, false)
    }
    
    // An address and no error message resolves to the Address state.
    private val addressStatePreview: @Composable (() -> Unit) = {
        val viewState = MiroVanViewState(
            address = SelectMapAddress(
                streetName = "StreetName",
                streetNumber = "1234",
                zipCode = "1234 AB",
                city = "Plaatsnaam"
            )
        )
        MiroVanSheet(viewState, onDismiss = {}, onSelect = {}, false)
    }
    
    // A non-null error message resolves to Error, whatever the address is.
    private val errorStatePreview: @Composable (() -> Unit) = {
        val viewState = MiroVanViewState(null, "Something is wrong, error message")
        MiroVanSheet(viewState, onDismiss = {}, onSelect = {}, false)
    }
    
    // The same empty state as above, but with the sheet's last argument set to true.
    private val emptyStateAlternatePreview: @Composable (() -> Unit) = {
        val viewState = MiroVanViewState(null, null)
        MiroVanSheet(viewState, onDismiss = {}, onSelect = {}, true)
    }
}
