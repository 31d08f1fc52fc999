package analytics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.config.AppConfig
import app.lock.error.LockError
import app.preferences.DeveloperPrefs
import kotlinx.coroutines.runBlocking
import nl.dralara.services.api.model.ApiReservationLockType
import nl.dralara.ui.features.rental.domain.LockData
import nl.dralara.utils.helpers.KeyEncryptionHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * R5: the trip's lock steps through the lock SDK (LockSdk, its Koin graph and controllers) on a
 * host without Bluetooth that shows itself as an emulator, so the SDK answers through its own
 * simulation path. A lock's keys are handed over before its key action, and after one hand-over
 * later actions skip it until the last unlock: a lock whose keys were skipped has none and fails.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox: the SDK's emulator check is made once per class loader.
@Config(instrumentedPackages = ["analytics"])
class RentalLockManagerTest {

    private fun lock(name: String) = LockData(ApiReservationLockType.Ekey, name, "00:11:22:33:44:55", "ekey-$name", "p1-p2")

    @Test
    fun keysAreHandedOverOnceUntilTheLastUnlock() = runBlocking {
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15")
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // The SDK token was verified today, so the SDK needs no backend call.
        app.getSharedPreferences("lockkit-sdk-state-id", Context.MODE_PRIVATE).edit()
            .putString("key_authentication_token", "sdk-token")
            .putLong("key_authentication_timestamp", System.currentTimeMillis())
            .commit()
        val prefs = DeveloperPrefs(app.getSharedPreferences("developer_settings", Context.MODE_PRIVATE))
        val manager = RentalLockManager(app, AppConfig(), KeyEncryptionHelper(app), prefs)

        manager.registerLockSuspend(lock("A")) {}

        // The hand-over of B's keys is skipped, so B has no key.
        val failure = runCatching { manager.registerLockSuspend(lock("B")) {} }
        assertEquals(LockError.OutOfKeysError, failure.exceptionOrNull())

        manager.unlockSuspend(lock("A"))
        manager.registerLockSuspend(lock("B")) {}
    }
}
