package analytics

import android.content.Context
import app.config.AppConfig
import app.preferences.DeveloperPrefs
import kotlinx.coroutines.runBlocking
import lock.status.LockStatus
import nl.dralara.services.api.model.ApiReservationLockType
import nl.dralara.ui.features.rental.domain.LockData
import nl.dralara.utils.helpers.KeyEncryptionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * R5: the trip's lock steps. The lock's keys are handed over (synced) before a key action, and
 * after one sync later actions skip it until the last unlock; a failed lock step is thrown.
 */
@RunWith(RobolectricTestRunner::class)
class RentalLockManagerTest {

    private fun lock(name: String) = LockData(ApiReservationLockType.Ekey, name, "00:11:22:33:44:55", "ekey-$name", "p1-p2")

    @Test
    fun keysAreSyncedOnceUntilTheLastUnlock() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val prefs = DeveloperPrefs(app.getSharedPreferences("developer_settings", Context.MODE_PRIVATE))
        val manager = RentalLockManager(app, AppConfig(), KeyEncryptionHelper(app), prefs)
        val triggers = mutableListOf<LockStatus>()

        manager.registerLockSuspend(lock("A")) { triggers += it }
        assertTrue(LockStatus.SendingData in triggers)
        val updates = triggers.size

        // The sync of B's keys is skipped, so B has no key and the step fails.
        val failure = runCatching { manager.registerLockSuspend(lock("B")) { triggers += it } }
        assertTrue(failure.exceptionOrNull()!!.message!!.contains("B"))

        manager.unlockSuspend(lock("A"))
        manager.registerLockSuspend(lock("B")) { triggers += it }
        assertEquals(2 * updates, triggers.size)
    }
}
