/*
 * Counts a remembered value down once per second until it reaches zero and hands each value to
 * content; a later initialCountdown is ignored.
 */
package ui.components.custom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

@Composable
fun CountdownTimer(
    initialCountdown: Long,
    content: @Composable (Long) -> Unit
) {
    val countdown = remember { mutableStateOf(initialCountdown) }

    // Keyed on the value, so each decrement relaunches the effect for the next tick.
    LaunchedEffect(countdown.value) {
        if (countdown.value > 0L) {
            delay(1000L)
            countdown.value -= 1L
        }
    }

    content(countdown.value)
}
