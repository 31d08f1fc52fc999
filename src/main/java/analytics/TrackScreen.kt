package analytics

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Logs [screenStringRes] as a screen view once when this part of a Compose screen enters the
 * composition (again only after it has left it), not on every recomposition.
 */
@Composable
fun AnalyticsService.TrackScreen(@StringRes screenStringRes: Int) {
    LaunchedEffect(screenStringRes) {
        trackScreen(screenStringRes)
    }
}
