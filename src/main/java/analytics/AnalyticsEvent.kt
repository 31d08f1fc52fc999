package analytics

import androidx.annotation.StringRes
import nl.dralara.R

/**
 * An event logged with the screen or category it happened in (AnalyticsService.logEvent).
 */
enum class AnalyticsEvent(@StringRes val eventStringRes: Int) {
    Calamity(R.string.analytics_event_calamity),
    Playlist(R.string.analytics_event_playlist),
    UitcheckGemist(R.string.analytics_event_missed_check_out),
}
