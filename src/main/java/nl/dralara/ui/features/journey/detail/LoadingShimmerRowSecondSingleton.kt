/*
 * Declares a composable extension on I_2 whose body emits nothing.
 */
package nl.dralara.ui.features.journey.detail

import C.I_2
import androidx.compose.runtime.Composable

internal object LoadingShimmerRowSecondSingleton {
    @Composable
    fun I_2.LoadingShimmerRowSecondContent() {
    }
}
