/*
 * Holds two composable lambdas with a c_2 receiver; both bodies are empty, so they draw nothing.
 */
package ticketing.persondata

import C.c_2
import androidx.compose.runtime.Composable

object BaseCalriVikTicketComposables {

    val baseCalriVikContentLambda: @Composable c_2.(Nothing) -> Unit = @Composable {
    }

    val baseCalriVikTicketLambda: @Composable c_2.(Any) -> Unit = @Composable {
    }
}
