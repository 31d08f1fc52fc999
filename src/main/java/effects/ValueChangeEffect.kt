package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Runs onChange with the value when the composable first shows it and again each time it changes.
 */
@Composable
fun <T> ValueChangeEffect(value: T, onChange: (T) -> Unit) {
    LaunchedEffect(value) { onChange(value) }
}
