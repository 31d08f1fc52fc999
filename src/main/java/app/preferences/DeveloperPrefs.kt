package app.preferences

import android.content.SharedPreferences
import app.location.FakeLocationSetting
import nl.dralara.Config

/**
 * The developer settings. Every switch is off and every choice is the live one until a developer
 * stores another value; in a developer's build (Config.DEBUG) the API log starts on.
 */
class DeveloperPrefs(prefs: SharedPreferences) : PreferenceStore() {
    override val preferences: SharedPreferences = prefs

    var enabled by BooleanPreference()

    // Ads and the extra rental locations stay off; the backend is asked to skip ads as well
    var isAlwaysDisabled by BooleanPreference()

    var checkoutSettings by EnumPreference(CheckoutEnvironmentSettings::class.java, CheckoutEnvironmentSettings.Live)

    var environment by EnumPreference(Environment::class.java, Environment.Live)

    var fakeLocation by EnumPreference(FakeLocationSetting::class.java, FakeLocationSetting.None)

    // Walk along the fake location's route instead of standing at its single location
    var cycleSavedLocations by BooleanPreference()

    private var rentalSearchDistanceMeters by IntPreference(50)

    private var prefillEnabled by BooleanPreference()

    private var adsEnabledOnHuawei by BooleanPreference()

    private var apiLoggingEnabled by BooleanPreference(Config.DEBUG)

    private var lockMockEnabled by BooleanPreference()

    private var lastOrderId by NullableStringPreference()

    private var lastBookingResponse by NullableStringPreference()

    /**
     * Within this distance of a rental facility the user counts as being there.
     */
    val rentalSearchDistance: Double
        get() = rentalSearchDistanceMeters.toDouble()

    val isFakeLocation: Boolean
        get() = fakeLocation != FakeLocationSetting.None

    // Order forms start from the account's details
    fun isPrefillEnabled(): Boolean = prefillEnabled

    fun isAdsEnabledOnHuawei(): Boolean = adsEnabledOnHuawei

    // API calls go to the on-screen log
    fun isApiLoggingEnabled(): Boolean = apiLoggingEnabled

    // The bike lock is played without the lock SDK
    fun isLockMockEnabled(): Boolean = lockMockEnabled

    /**
     * Steps to the next fake location, after the last one back to none.
     */
    fun toggleFakeLocation() {
        val settings = FakeLocationSetting.entries
        fakeLocation = settings[(fakeLocation.ordinal + 1) % settings.size]
    }

    fun saveOrderId(orderId: String) {
        lastOrderId = orderId
    }

    // Kept as text, for reading back by hand
    fun saveBookingResponse(response: Any) {
        lastBookingResponse = response.toString()
    }
}
