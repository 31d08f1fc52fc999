package app.ble.lock

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * R5: before a lock action the SDK asks whether Bluetooth is on and location may be read. The host
 * is an emulator (HostDevice), where Bluetooth counts as on even when the adapter is off or absent.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceStateCheckerTest {

    @Test
    fun bluetoothAndLocationGates() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(false)
        val checker = DeviceStateChecker(app, adapter)

        assertTrue(checker.isEnabled())
        assertTrue(DeviceStateChecker(app, null).isEnabled())
        assertFalse(checker.isActive())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        assertTrue(checker.isActive())
    }
}
