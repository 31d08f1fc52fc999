/*
 * Holds the planner's date range, falling back to two days back through one month ahead in
 * Amsterdam time until the API answers. refreshIfStale launches a fetch in the provider's own Job
 * scope when the last success is over two hours old. A failed fetch is logged and tried again in a
 * fresh job after ten seconds. The refresh coroutine writes dateRange and lastRefreshTime while
 * readers may be on other threads.
 */
package app.journey

import app.android.util.AmsterdamTime
import app.android.util.cancelJobs
import app.api.PlanService
import logging.LogLevel
import logging.Logger
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.dralara.services.api.model.ApiDateRange

/**
 * Provides the date range that can be planned for and refreshes it when it has become stale.
 */
class PlannerDateRangeProvider(private val plannerApiService: PlanService) : CoroutineScope {
    /**
     * A plain Job with no dispatcher, so launch runs on Dispatchers.Default.
     */
    override val coroutineContext = Job()
    @Volatile
    private var dateRange: ApiDateRange? = null

    // Refresh when the last refresh is more than 2 hours ago
    private val refreshIntervalMillis = TimeUnit.HOURS.toMillis(2)

    @Volatile
    private var lastRefreshTime = 0L
    private var refreshJob: Job? = null

    fun refreshIfStale() {
        // lastRefreshTime starts at 0, so the first call refreshes. It is set only on success, so
        // after a failure each call relaunches, cancelling a pending retry.
        val shouldRefresh = System.currentTimeMillis() - lastRefreshTime > refreshIntervalMillis
        if (shouldRefresh) {
            launchDateRangeRefresh()
        }
    }

    /**
     * Only hour and minute are zeroed. At 15:37:20 on 10 March this gives 8 March 00:00:20 through
     * 10 April 00:00:20.
     */
    fun getDateRange() = dateRange ?: run {
        ApiDateRange(
            AmsterdamTime.nowAmsterdam().withHour(0).withMinute(0).minusDays(2).toInstant(),
            AmsterdamTime.nowAmsterdam().withHour(0).withMinute(0).plusMonths(1).toInstant()
        )
    }

    private fun launchDateRangeRefresh() {
        refreshJob?.cancelJobs()
        refreshJob = launch {
            try {
                val apiResponse = plannerApiService.getPlanDateRanges()
                val apiDateRange = apiResponse.dateRange

                // Each bound is cut to its Amsterdam date, then that date's midnight is taken in
                // UTC. For example, 02:30 UTC on 5 May (04:30 in Amsterdam) becomes 5 May 00:00
                // UTC.
                dateRange = ApiDateRange(
                    apiDateRange.from.atZone(AmsterdamTime.amsterdamZone).toLocalDate().atStartOfDay().toInstant(ZoneOffset.UTC),
                    apiDateRange.to.atZone(AmsterdamTime.amsterdamZone).toLocalDate().atStartOfDay().toInstant(ZoneOffset.UTC)
                )
                lastRefreshTime = System.currentTimeMillis()
            } catch (ex: Exception) {
                val logger = Logger
                val writer = logger.writer
                if (writer != null) {
                    logger.log(writer, null, "Error retrieving planner date range", ex, LogLevel.Warn)
                }
                // The new job started here cancels the current one through refreshJob.
                delay(10_000)
                launchDateRangeRefresh()
            }
        }
    }
}
