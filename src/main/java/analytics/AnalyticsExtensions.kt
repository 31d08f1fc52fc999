package analytics

import android.os.Bundle
import androidx.annotation.StringRes
import nl.dralara.ui.features.rental.domain.RentalModality

/**
 * The params that label a rental detail screen view with its modality.
 */
fun AnalyticsService.toolbarTitle(modality: RentalModality): Bundle = putAnalyticsParam(modality)

/**
 * The event with the given values as its numbered parameters, item_1, item_2, ...; null values
 * are left out.
 */
fun AnalyticsService.logEvent(@StringRes eventId: Int, vararg values: String?) {
    val params = Bundle().apply {
        values.forEachIndexed { index, value ->
            value?.let { putString("item_${index + 1}", it) }
        }
    }
    logEventById(eventId, params)
}
