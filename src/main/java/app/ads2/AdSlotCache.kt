/*
 * Registers ad slots by id and returns, per request, the ad fetched for a slot through an
 * AdFetcher. awaitResult runs fetchAdResult in the given scope. If the slot is pending, a deferred
 * is made in loaded for every pending slot, all of them are fetched in one request, the ads go
 * into results and each deferred is completed. A caller holding its own deferred waits on it;
 * otherwise it takes a stored ad or fetches its slot alone.
 */
package app.ads2

import app.optout.OptOutManager
import app.adslot.AdSlot
import app.adserver.Ad
import app.adserver.AdFetcher
import app.adserver.AdRequest
import app.ads3.AdRequestParameters
import java.util.Collections
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class AdSlotCache {
    /**
     * Ads by slot id, kept until consumeResult removes them, so a stored ad is handed out once.
     */
    private val results: MutableMap<String, Ad?> = Collections.synchronizedMap(mutableMapOf())
    /**
     * Deferreds by slot id that a batch fetch completes; a caller removes its own entry and waits
     * on it.
     */
    private val loaded: MutableMap<String, CompletableDeferred<Ad?>> = Collections.synchronizedMap(mutableMapOf())
    private val adSlots: MutableMap<String, AdSlot> = Collections.synchronizedMap(mutableMapOf())
    private var pendingSlots: Map<String, AdSlot> = emptyMap()

    fun hasAdSlot(adSlot: String) = adSlots.containsKey(adSlot)

    fun registerAdSlot(adSlot: AdSlot) = adSlot.also { adSlots[adSlot.id] = adSlot }

    private fun buildRequest(adSlot: Collection<AdSlot>, request: AdRequestParameters) = AdRequest(
        OptOutManager.current(),
        request.isGdprRequired,
        request.tcfString,
        adSlot,
        request.location,
        request.deviceInfo.platform,
        request.deviceInfo.osVersion,
        request.deviceInfo.appVersion,
        request.deviceInfo.deviceModel,
        request.deviceInfo.deviceType,
        request.rejections,
    )

    private suspend fun fetchAdResult(
        adSlot: AdSlot,
        fetch: AdFetcher,
        request: AdRequestParameters,
        scope: CoroutineScope,
    ): Deferred<Ad?> = scope.async {
        var pending: Map<String, AdSlot> = emptyMap()
        var pendingResults: Map<String, CompletableDeferred<Ad?>> = emptyMap()
        val ownResult: CompletableDeferred<Ad?>?
        synchronized(pendingSlots) {
            if (pendingSlots.containsKey(adSlot.id)) {
                pending = pendingSlots.toMap()
                // registers a result deferred for every pending slot
                pending.map { (key, value) ->
                    loaded[key] = CompletableDeferred()
                    key to adSlots[value.id]
                }
                pendingResults = loaded.toMap()
                pendingSlots = emptyMap()
            }
            // Map removal is atomic, so a slot's deferred reaches one caller only; the others get
            // null here.
            ownResult = loaded.remove(adSlot.id)
        }

        if (pending.isNotEmpty()) {
            // associateBy keeps the last ad when two ads share a slot id.
            val ads = fetch.fetchAds(buildRequest(pending.values, request)).associateBy { it.adSlotId }
            putResults(ads)
            pending.entries.forEach { (key, _) ->
                val result = pendingResults[key]!!
                // Slots with no returned ad are completed with null, so their waiters still
                // resume.
                if (ads.containsKey(key)) result.complete(ads[key]) else result.complete(null)
            }
            loaded.remove(adSlot.id)
            return@async consumeResult(adSlot)
        }

        if (ownResult == null) {
            if (results.containsKey(adSlot.id)) return@async consumeResult(adSlot)

            // The double-bang throws if the slot was never registered; the result is null when no
            // returned ad matches the slot id.
            return@async fetch.fetchAds(buildRequest(listOf(adSlots[adSlot.id]!!), request))
                .find { it.slotId == adSlot.id }
        }
        ownResult.await()
        consumeResult(adSlot)
    }

    suspend fun awaitResult(
        adSlot: AdSlot,
        fetch: AdFetcher,
        request: AdRequestParameters,
        scope: CoroutineScope,
    ) = fetchAdResult(adSlot, fetch, request, scope).await()

    private fun consumeResult(adSlot: AdSlot): Ad? = results.remove(adSlot.id)?.also {
        synchronized(pendingSlots) {
            pendingSlots = pendingSlots.filter { it.key == adSlot.id }
        }
    }

    private fun putResults(map: Map<String, Ad?>) {
        results.putAll(map)
    }

    /**
     * Throws NullPointerException for an id that was never registered.
     */
    fun getAdSlot(adSlot: String) = this.adSlots[adSlot]!!
}
