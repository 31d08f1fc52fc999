package app.ble.lock

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ble.state.SimulatedState
import app.lock.error.LockError
import app.lock.error.SdkTokenMissing
import bike.donkey.lockkit.Composer
import bike.donkey.lockkit.Coordinates
import com.squareup.sqldelight.android.AndroidSqliteDriver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * R5: the lock SDK's controller over its device controller, on a host without Bluetooth that shows
 * itself as an emulator: the SDK's own emulator check makes the device controller answer without a
 * lock. A lock whose keys were
 * handed over unlocks; a lock without keys fails; nothing runs before the SDK token is verified.
 */
// Its own sandbox: the emulator check is made once per class loader, and this host must show itself
// as an emulator before it is made.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.ble.lock"])
class LockControllerTest {

    private val app = RuntimeEnvironment.getApplication()

    private val verifiedToken = object : TokenValidator {
        override val isCacheUsable = true
        override suspend fun fetchRevision(token: String) = ApiResult.Success.Empty
        override suspend fun refreshIfExpired(): ApiResult? = null
        override suspend fun reportEvent(command: RentalCommand, itemId: String?, location: Coordinates?, accuracy: Float?) =
            ApiResult.Success.Empty
    }

    private fun controller(tokenValidator: TokenValidator?): LockController {
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15")
        // The host is online (Wi-Fi), as a first unlock needs.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)

        val keys = DatabaseKeyStore(Environment.create(AndroidSqliteDriver(Environment.schema, app, null)), null)
        val noBluetooth = object : ActionHandler {
            override fun dispatch(
                command: LockIdentifier, isCache: Boolean, onScan: () -> Unit, onConnect: (RentalSession) -> Unit,
                onError: (LockError) -> Unit, onResult: (BleDevice) -> Unit, onLog: (Int) -> Unit, onConnectError: (String?) -> Unit,
            ) = throw AssertionError("no Bluetooth on this host")

            override fun reset() = Unit
        }
        val noLocation = object : Converter {
            override suspend fun convert(): Any = Unit
            override fun getCurrentLocationFlow(): StateFlow<Composer> = MutableStateFlow(Composer(52.0, 4.3, 5f))
        }
        val device = DeviceLockController(
            noBluetooth, DeviceCacheRepository(keys), Clock2 { System.currentTimeMillis() },
            DeviceStateChecker(app, null), noLocation, StringsHolder, EmulatorDetector,
        )
        return LockController(SdkConfig(), device, null, tokenValidator, null).apply {
            initializeSdk(app, "sdk-token") {}
        }
    }

    @Test
    fun aLockWithItsKeysUnlocksAndOneWithoutFails() {
        val lock = controller(verifiedToken)
        val results = mutableListOf<Result<*>>()

        lock.onRequest("L1", "ek1-ek2", "pk1") { results += it }
        lock.onResult("L1", {}) { results += it }
        lock.onResult("L2", {}) { results += it }

        assertTrue(results[0].isSuccess)
        assertTrue(results[1].getOrNull() is SimulatedState)
        assertEquals(LockError.OutOfKeysError, results[2].exceptionOrNull())
    }

    @Test
    fun nothingRunsBeforeTheTokenIsVerified() {
        val lock = controller(tokenValidator = null)
        var result: Result<*>? = null

        lock.onRequest("L1", "ek1-ek2", "pk1") { result = it }

        assertEquals(SdkTokenMissing, result!!.exceptionOrNull())
    }
}
