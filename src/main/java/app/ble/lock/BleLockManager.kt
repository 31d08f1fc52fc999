/*
 * Scans for a BLE lock that matches a selector and hands the first acceptable device to a
 * BleLockController resolved from Koin. It also maps every failure to a LockError for the caller's
 * failure callback. Each dispatch or reset first disposes the subscription held in connection,
 * then gives the next step to retryScheduler. The scan pipeline runs in this order: client state,
 * scan results, sniffed-device report, selector filter, signal filter, 30-second timeout, first
 * match.
 */
package app.ble.lock

import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import app.lock.error.LockError
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.koin.core.context.GlobalContext
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class BleLockManager(private val bleClient: RxBleClient, private val context: Context) : ActionHandler {
    private var connection: Disposable? = null
    private val retryScheduler = RetryScheduler()

    init {
        // This handler is process-wide in RxJava, so each new manager replaces it, and errors that
        // cannot be delivered are printed instead of reaching the thread's uncaught handler.
        RxJavaPlugins.setErrorHandler { error -> logError(error) }
    }

    override fun reset() {
        // Cancels any running scan and schedules emptyAction in place of a new scan.
        disposeAndRetry(emptyAction)
    }

    private fun logError(error: Throwable) {
        error.printStackTrace()
    }

    private fun disposeAndRetry(retryAction: () -> Unit) {
        val connection = connection
        // The subscription is disposed only if it is still live, and the field is cleared either
        // way, so a second call finds nothing to dispose.
        val presentConnection = if (connection != null && !connection.isDisposed) connection else null
        presentConnection?.dispose()
        this.connection = null
        // The delay argument is 1; the new action runs only when retryScheduler fires it.
        retryScheduler.scheduleDelay(1L, retryAction)
    }

    override fun dispatch(selector: LockIdentifier, lowSignalProtection: Boolean, connecting: () -> Unit, connected: (RentalSession) -> Unit, failure: (LockError) -> Unit, sniffedDevice: (BleDevice) -> Unit, weakSignal: (Int) -> Unit, suddenDisconnect: (String?) -> Unit) {
        disposeAndRetry {
            connectAndObserve(selector, lowSignalProtection, connecting, connected, failure, sniffedDevice, weakSignal, suddenDisconnect)
        }
    }

    private fun connectAndObserve(selector: LockIdentifier, lowSignalProtection: Boolean, connecting: () -> Unit, connected: (RentalSession) -> Unit, failure: (LockError) -> Unit, sniffedDevice: (BleDevice) -> Unit, weakSignal: (Int) -> Unit, suddenDisconnect: (String?) -> Unit) {
        // bleClient.state is read once when this method runs, so a later state change does not
        // restart the scan.
        val scanResults = observeOnMainThread(Observable.just(bleClient.state)).observeOn(Schedulers.computation())
        // sniffedDevice and the selector filter run on the computation thread and see every
        // device; the signal filter runs on the main thread. The timeout counts only devices that
        // pass both filters. firstElement then ends the scan, and an exception thrown in
        // handleConnection goes into the error path below.
        val m = scanResults.mapScanResults().doOnNext { device: BleDevice -> sniffedDevice(device) }.filter { device: BleDevice -> matchesSelector(selector, device) }.observeOn(AndroidSchedulers.mainThread()).filter { device: BleDevice -> checkWeakSignal(lowSignalProtection, weakSignal, device) }.timeout(30L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).firstElement().doOnSuccess { device: BleDevice ->
            handleConnection(device, connecting, connected, failure, suddenDisconnect)
        }.onErrorResumeNext(Function<Throwable, Maybe<BleDevice>> { error ->
            // a scan that finds no matching device in time is reported and ends quietly
            if (error is TimeoutException) {
                failure(LockError.SearchTimeoutError)
                Maybe.empty()
            } else {
                // Errors other than a timeout pass on so that reportFailure can map them.
                Maybe.error(error)
            }
        })
        // reportFailure reads bleClient.state when the error happens, not when the scan started.
        connection = m.doOnErrorCompletable { error: Throwable -> reportFailure(failure, bleClient.state, error) }.subscribeQuietly()
    }

    private fun checkWeakSignal(lowSignalProtection: Boolean, weakSignal: (Int) -> Unit, device: BleDevice): Boolean {
        // With protection on, an RSSI of -85 is rejected and reported as weakSignal(-85), while
        // -80 passes. The scan keeps running, so a later, stronger advertisement can still match.
        val accepted = !lowSignalProtection || device.rssi >= -80
        if (!accepted) {
            weakSignal(device.rssi)
        }
        return accepted
    }

    /**
     * The when has no else branch, so a new LockIdentifier subtype must be handled here before the
     * code compiles.
     */
    private fun matchesSelector(selector: LockIdentifier, device: BleDevice): Boolean {
        // LockName compares the address only; OnlineProviderApiId also needs the service-data
        // value, which is null when serviceData is missing.
        return when (selector) {
            is LockIdentifier.LockName -> selector.identifier == device.address
            is LockIdentifier.OnlineProviderApiId -> selector.identifier == device.address && selector.id == device.serviceData?.data
        }
    }

    private fun handleConnection(device: BleDevice, connecting: () -> Unit, connected: (RentalSession) -> Unit, failure: (LockError) -> Unit, suddenDisconnect: (String?) -> Unit) {
        connecting()
        // Only 3 leads to a controller; every other value reports FatalError.
        when (IntArrays.decrement(device.deviceKind())) {
            3 -> {
                val parameters = ScopedFactoryBlock(connected, device, failure, suddenDisconnect)
                try {
                    // The resolved controller is not kept; the callbacks and the device reach it
                    // through the parameters.
                    KoinHolder.koinApp.koin.get<BleLockController>(null, parameters)
                } catch (e: Throwable) {
                    // This fallback runs after any Throwable from KoinHolder. If it also throws,
                    // the error goes to reportFailure.
                    GlobalContext.get().get<BleLockController>(null, parameters)
                }
            }
            else -> {
                failure(LockError.FatalError("No LockManager available for the given device"))
            }
        }
    }

    private fun reportFailure(failure: (LockError) -> Unit, bleState: RxBleClient.State, throwable: Throwable) {
        // A LockError passes through unchanged; any other throwable is mapped by toLockError.
        failure(throwable as? LockError ?: toLockError(bleState, throwable))
    }

    private fun toLockError(bleState: RxBleClient.State, throwable: Throwable?): LockError {
        // On API 31 and later, both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted; on older
        // versions, BLUETOOTH_ADMIN is enough. Zero means granted.
        val bleAccessAuthorized = if (Build.VERSION.SDK_INT >= 31) ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_SCAN") == 0 else ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_ADMIN") == 0
        return when {
            // A missing permission wins over any adapter state. Unlisted states fall through to
            // FatalError with the throwable's message, which may be null.
            !bleAccessAuthorized -> LockError.BluetoothUnauthorizedError
            else -> when {
                bleState == RxBleClient.State.BLUETOOTH_NOT_AVAILABLE -> LockError.FatalError("Bluetooth is not available")
                bleState == RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> LockError.LocationPermissionError
                bleState == RxBleClient.State.BLUETOOTH_NOT_ENABLED -> LockError.BluetoothOffError
                bleState == RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> LockError.LocationOffError
                else -> LockError.FatalError(throwable?.message)
            }
        }
    }

    private fun observeOnMainThread(upstream: Observable<RxBleClient.State>): Observable<ScanResult> {
        // switchMap drops an earlier scan when a new state arrives; the single-value upstream
        // starts at most one scan.
        return upstream.observeOn(AndroidSchedulers.mainThread()).switchMap { state: RxBleClient.State -> connectForState(state) }
    }

    private fun connectForState(state: RxBleClient.State): ObservableSource<ScanResult> {
        return when (state) {
            // A scan starts only in READY. Any other state becomes toLockError(state, null), so
            // the fallback message is null.
            RxBleClient.State.READY -> bleClient.scanBleDevices(ScanSettings.Builder().setScanMode(2).build())
            else -> Observable.error(toLockError(state, null))
        }
    }
}
