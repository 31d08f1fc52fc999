/*
 * Serves ad requests by building an AdRequestParameters from the caller's arguments plus the
 * rejections currently stored in the DAO. It then passes those parameters to the slot cache's
 * awaitResult, together with the API as the fetch source. Rejections written by saveRejections
 * reach later requestAd calls only through the DAO.
 */
package app.ads3

import android.location.Location
import app.adsapi.AdsApi
import app.ads2.AdSlotCache
import app.ads2.RejectionsDao
import app.adslot.AdSlot
import app.device.DeviceInfo
import app.device.Rejections
import app.optout.OptOutManager
import yl.N_2

class AdsRepositoryImpl(
    private val publisherId: String = OptOutManager.defaultPublisherId(),
    private val adsCache: AdSlotCache,
    private val adsApi: AdsApi,
    private val rejectionsDao: RejectionsDao,
) : AdsRepository {
    override fun saveRejections(rejections: Rejections) {
        rejectionsDao.store(rejections)
    }

    override suspend fun requestAd(
        adSlot: AdSlot,
        deviceInfo: DeviceInfo,
        gdprRequired: Boolean,
        tcfString: String,
        location: Location?,
        scope: N_2
    ): AdSuccess? {
        // Rejections are loaded at call time, so ones saved just before are included; the nullable
        // result comes straight from awaitResult.
        return adsCache.awaitResult(
            adSlot = adSlot,
            fetch = adsApi,
            scope = scope,
            request = AdRequestParameters(
                adSlot = adSlot,
                deviceInfo = deviceInfo,
                isGdprRequired = gdprRequired,
                tcfString = tcfString,
                location = location,
                rejections = rejectionsDao.load(),
            )
        )
    }
}
