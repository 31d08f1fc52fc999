/*
 * Loads an ad for a slot off the calling thread and delivers a Result to a callback through a
 * handler. requestAd queues runAdSlot on the executor. runAdSlot holds that thread in runBlocking
 * while a launched coroutine asks adsRepository for the ad. The request carries device details
 * from createAdRequest, the consent values, and a location that is dropped unless gpsAllowed is
 * true. A null answer becomes a failure naming the slot id, and gambling ads get their html
 * wrapped and followed by gamblingScript.
 */
package app.ads4

import app.ads.AdSlot
import app.data.DataCollector
import app.ads3.AdsRepository
import app.api.Ad
import app.consent.BackgroundExecutor
import app.consent.MainHandler
import app.device.DeviceInfo
import android.os.Handler
import consent.settings.ConsentSettings
import java.util.concurrent.Executor
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class AdSlotLoader(
    private val dataCollector: DataCollector,
    private val consentManager: ConsentSettings,
    private val adsRepository: AdsRepository,
    private val gamblingScript: String,
    private val executor: Executor = BackgroundExecutor.instance.executor,
    private val resultHandler: Handler = MainHandler.instance.handler
) {

    fun requestAd(
        adSlot: AdSlot,
        callback: (Result<Ad?>) -> Unit
    ) {
        executor.execute {
            runAdSlot(callback, adSlot)
        }
    }

    /**
     * sdkVersion is sent only when basicConsent is true; any other value sends null, while the
     * other device fields are always filled.
     */
    private fun createAdRequest() = DeviceInfo(
        advertisingId = dataCollector.advertisingId(),
        deviceType = dataCollector.deviceType(),
        os = dataCollector.os(),
        osVersion = dataCollector.osVersion(),
        sdkVersion = when (consentManager.basicConsent) {
            true -> dataCollector.sdkVersion()
            else -> null
        }
    )

    private fun runAdSlot(
        callback: (Result<Ad?>) -> Unit,
        adSlot: AdSlot
    ) {
        try {
            // runBlocking keeps the executor thread busy until the launched coroutine, including
            // any child work loadAd starts in the scope passed as coroutineScope, has finished.
            runBlocking {
                launch {
                    val loader = this
                    postResult(
                        run {
                            adsRepository.loadAd(
                                adslot = adSlot,
                                deviceInfo = createAdRequest(),
                                dnt = consentManager.gdprApplies,
                                consent = consentManager.tcfString,
                                location = dataCollector.location().let { location ->
                                    when (consentManager.gpsAllowed) {
                                        true -> location
                                        else -> null
                                    }
                                },
                                coroutineScope = loader
                            )?.run {
                                Result.success(
                                    when (isGambling) {
                                        // For a gambling ad, copy keeps every other field and
                                        // replaces html with the original markup inside a wrapper
                                        // div, followed by a script tag holding gamblingScript.
                                        true -> copy(html = "<div id=\"GamblingChoiceWrapper\">$html</div><script>${gamblingScript}</script>")
                                        else -> this
                                    }
                                )
                            } ?: Result.failure(Exception("No response for adslot: ${adSlot.id}"))
                        },
                        callback
                    )
                }
            }
        } catch (e: Exception) {
            // An exception thrown inside the launched coroutine is rethrown by runBlocking and
            // reported here as a failure through the same handler path.
            postResult(Result.failure(e), callback)
        }
    }

    private fun postResult(
        result: Result<Ad?>,
        callback: (Result<Ad?>) -> Unit
    ) {
        resultHandler.post { notifyCallback(callback, result) }
    }

    private fun notifyCallback(
        callback: (Result<Ad?>) -> Unit,
        result: Result<Ad?>
    ) {
        callback(result)
    }
}
