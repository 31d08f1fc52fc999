/*
 * Holds two composable lambdas as singleton values: a card body showing one NTText built from the
 * intro string with a DimenTokens.dimension05 modifier, and a private email screen preview.
 */
package app.ticketing.cart

import C.i_2
import Q0.h_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.domain.Result
import ui.components.nativecomposable.NTText

object ShoppingCartEmailComposableSingletons {
    /**
     * Has i_2 as its receiver, so it can only be invoked inside a scope that provides one.
     */
    val `ntCardContent`: @Composable (i_2.() -> Unit) = {

        NTText(
            modifier = o_2.i(Modifier, DimenTokens.dimension05),
            text = h_2.b(R.string.intro),
        )

    }

    // Email screen fed with the preview cart and callbacks that do nothing.
    private val `resultContent`: @Composable (() -> Unit) = {
        ShoppingCartEmailView(
            result = Result.Success(previewCartState),
            openExternalUrl = {},
            navigateToShoppingCartBillingFragment = {},
        )
    }
}
