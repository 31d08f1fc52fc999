package fenveto

import androidx.compose.runtime.Composable
import content.NTContentScope

/**
 * Holds composable content lambdas that run with an NTContentScope receiver.
 */
object FenveToComposables {
    /**
     * The lambda body is empty, so no state produces any UI.
     */
    val fenveToContent: @Composable NTContentScope.(TicketOptionState) -> Unit = { }
}
