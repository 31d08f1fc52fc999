package ui.helpers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Saves a Dp as its float value, for rememberSaveable's stateSaver.
 */
val DpSaver: Saver<Dp, Float> = Saver(save = { it.value }, restore = { it.dp })

/**
 * Saves a MutableState of Dp as its float value, for rememberSaveable's saver.
 */
fun dpStateSaver(): Saver<MutableState<Dp>, Float> =
    Saver(save = { it.value.value }, restore = { mutableStateOf(it.dp) })
