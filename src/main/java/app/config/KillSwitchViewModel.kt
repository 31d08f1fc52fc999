/*
 * Fetches the kill-switch response once, when the object is constructed, and publishes it to
 * LiveData observers; a failed request is only logged, so observers then receive nothing.
 */
package app.config

import androidx.lifecycle.LiveData
import app.api.HomeService
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger
import nl.dralara.services.api.model.ApiKillSwitchResponse

class KillSwitchViewModel(
    private val apiService: HomeService
) : LiveData<ApiKillSwitchResponse>(), CoroutineScope {

    /**
     * With no dispatcher in this context, launch runs on Dispatchers.Default, which is why the
     * result is delivered with postValue rather than setValue.
     */
    override val coroutineContext: CompletableJob = Job()

    init {
        launch {
            try {
                val response = apiService.getKillSwitch()
                handleResponse(response)
            } catch (e: Throwable) {
                // Logging is skipped when no writer is set.
                val sink = Logger.writer
                if (sink != null) {
                    Logger.log(sink, null, "Error checking supported client version", e, LogLevel.Warn)
                }
            }
        }
    }

    private fun handleResponse(response: ApiKillSwitchResponse) { postValue(response) }
}
