/*
 * Checks that AdsManager2 shows no ads by default and shows them once the adsEnabledOnHuawei
 * preference is set.
 */
package app.ads

import android.content.Context
import app.config.AppConfig
import app.platform.ResourceService
import app.preferences.AppPreferences
import app.preferences.DeveloperPrefs
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsManager2Test {

    @Test
    fun playStoreBuildShowsAdsOnlyWithTheDeveloperOverride() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("ads-test", Context.MODE_PRIVATE)
        val config = AppConfig()
        val appPreferences = AppPreferences(prefs, config, ResourceService(context))
        // A factory, so the second check builds a new manager after the flag is written;
        // AppPreferences and DeveloperPrefs share the one preference store.
        val manager = { AdsManager2(ApiAvailabilityService(appPreferences), config, context, appPreferences, DeveloperPrefs(prefs)) }

        assertFalse(manager().shouldShowAds())

        // commit writes at once, so the flag is stored before the next manager is built.
        prefs.edit().putBoolean("adsEnabledOnHuawei", true).commit()
        assertTrue(manager().shouldShowAds())
    }
}
