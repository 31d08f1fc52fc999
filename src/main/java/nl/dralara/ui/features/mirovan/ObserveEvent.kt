package nl.dralara.ui.features.mirovan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.LiveData

/**
 * Runs [onEvent] each time [event] turns true while the calling composable is shown (the map
 * picker's fit-the-camera request; the handler sets it back to false).
 */
@Composable
fun observeEvent(event: LiveData<Boolean>, onEvent: () -> Unit) {
    val value by event.observeAsState()
    val currentOnEvent by rememberUpdatedState(onEvent)
    LaunchedEffect(value) {
        if (value == true) currentOnEvent()
    }
}
