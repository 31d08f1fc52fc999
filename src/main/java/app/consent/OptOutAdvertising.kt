/*
 * Acts as a process-wide holder that builds the ad-related collaborators once and hands them out.
 * The repository combines the lazily created cache and API client with opt-out storage backed by
 * private shared preferences. Whichever Context is passed first fixes those objects for the rest
 * of the process. Loaders are assembled per call from a new click action and these shared pieces.
 * The opt-out id is fetched asynchronously and remembered.
 */
package app.consent

import android.content.Context
import android.content.SharedPreferences
import app.ads.action.OnClickAction
import app.ads.api.JourneyInfo
import app.ads.api.StopPosition
import app.ads2.AdSlotCache
import app.ads2.OptOutStorage
import app.ads2.RejectGamblingPreferences
import app.ads3.AdsRepository
import app.ads3.AdsRepositoryImpl
import app.ads4.AdScriptLoader
import app.ads4.AdSlotLoader
import app.lifecycle2.AppInfo
import consent.settings.ConsentSettings

object OptOutAdvertising {

    /**
     * Created from the application context on first use, so the Context passed by callers is not
     * retained.
     */
    private var preferences: SharedPreferences? = null
    private var storage: OptOutStorage? = null
    /**
     * Built once by getSdk; later calls return it whatever Context they pass.
     */
    private var sdk: AdsRepository? = null
    private var cachedId: String? = null

    private val apiClientLazy: Lazy<StopPosition> = lazy { JourneyInfo() }

    private val consentProviderLazy: Lazy<ConsentSettings> = lazy { ConsentSettings() }

    private val storageProviderLazy: Lazy<AdSlotCache> = lazy { AdSlotCache() }

    /**
     * Each call creates a new loader, but the consent provider and repository inside it are
     * shared.
     */
    fun getLoader(context: Context, gamblingScript: String): AdSlotLoader {
        val loader = AdSlotLoader(
            OnClickAction(context),
            getConsentProvider(),
            getSdk(context),
            gamblingScript
        )
        return loader
    }

    private fun getOptOutStorage(context: Context): OptOutStorage {
        if (storage == null) {
            storage = RejectGamblingPreferences(getSharedPreferences2(context))
        }
        return storage!!
    }

    private fun getSharedPreferences2(context: Context): SharedPreferences {
        if (preferences == null) {
            preferences = context.applicationContext.getSharedPreferences("nl.pinch.optoutadvertising.sdk", Context.MODE_PRIVATE)
        }
        return preferences!!
    }

    fun getSdk(context: Context): AdsRepository {
        if (sdk == null) {
            sdk = AdsRepositoryImpl(
                adsCache = getStorageProvider(),
                adsApi = getApiClient(),
                rejectionsDao = getOptOutStorage(context)
            )
        }
        return sdk!!
    }

    private fun getApiClient(): StopPosition {
        return apiClientLazy.value
    }

    fun getStorageProvider(): AdSlotCache {
        return storageProviderLazy.value
    }

    fun getConsentProvider(): ConsentSettings {
        return consentProviderLazy.value
    }

    // The id is cached after the first lookup; a failed lookup yields null.
    fun loadOptOutId(context: Context, callback: (String?) -> Unit) {
        if (cachedId == null) {
            // A null result leaves cachedId null, so the next call starts another lookup.
            AdScriptLoader(AppInfo.getAppName(context)).loadScript { result ->
                cachedId = result.getOrNull()
                callback(cachedId)
            }
        } else {
            callback(cachedId)
        }
    }
}
