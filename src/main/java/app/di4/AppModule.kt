/*
 * Builds app-wide dependencies from the application and stored preferences: the context, locale,
 * clock, IO dispatcher, current time, location provider and API encryption key. Stored preferences
 * decide three of them and are read on each call, so a changed setting only takes effect when the
 * method is called again.
 */
package app.di4

import android.app.Application
import android.content.Context
import java.time.Clock
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.datetime.Instant
import nl.dralara.R
import nl.dralara.domain.AppStore
import nl.dralara.services.library.current_location.CurrentLocationProvider
import nl.dralara.services.library.current_location.GmsCurrentLocationProvider
import nl.dralara.services.library.current_location.HuaweiCurrentLocationProvider
import nl.dralara.utils.helpers.KeyEncryptionHelper
import app.preferences.AppPreferences

class AppModule {

    fun getAppContext(application: Application): Context {
        return application.applicationContext
    }

    fun getDefaultLocale(): Locale = Locale.getDefault()

    fun resolveEncryptionKey(
        context: Context,
        prefs: AppPreferences,
        keyEncryptionHelper: KeyEncryptionHelper,
    ): String {
        // Matching is exact string equality against the resources, so a URL that differs even by a
        // trailing slash gets the production key.
        val endpointValue = prefs.apiBaseUrl
        // The acceptance endpoint uses the acceptance key; production and any other endpoint the
        // production key.
        return when (endpointValue) {
            context.getString(R.string.api_endpoint_acc) -> keyEncryptionHelper.apiAccKey
            context.getString(R.string.api_endpoint_prod) -> keyEncryptionHelper.apiProdKey
            else -> keyEncryptionHelper.apiProdKey
        }
    }

    // A configured date freezes the clock at that moment.
    fun getClock(
        prefs: AppPreferences,
    ): Clock = prefs.currentDateTimeTicketing?.let {
        // Only the instant is frozen; the zone still comes from the device default.
        Clock.fixed(it.toInstant(), Clock.systemDefaultZone().zone)
    } ?: Clock.systemDefaultZone()

    fun getAppSettings(): CoroutineDispatcher = Dispatchers.IO

    fun createLocationService(
        context: Context,
        prefs: AppPreferences,
    ): CurrentLocationProvider = when (prefs.appStore) {
        // A new provider is created on every call.
        AppStore.PlayStore -> GmsCurrentLocationProvider(context)
        AppStore.AppGallery -> HuaweiCurrentLocationProvider(context)
    }

    /**
     * Reads the system time directly rather than the Clock above, so a configured ticketing date
     * does not change this value.
     */
    fun getCurrentTime(): Instant =
        Instant.fromEpochMilliseconds(System.currentTimeMillis())
}
