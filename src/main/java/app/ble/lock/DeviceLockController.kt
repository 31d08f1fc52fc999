/*
 * Drives a Bluetooth lock rental flow. Each key-checked entry point first rejects devices that
 * lack a valid or enabled key. On emulators or Espresso runs it then answers with a simulated
 * state. Otherwise it finds or scans for a session whose id matches the device name and runs the
 * requested operation on it. The single session field is shared by all operations, so connecting
 * to another device stops the current session. Early results are delivered through notifyResult,
 * which rebinds the session's handlers first, while refreshDevice separately caches scan results
 * per lock.
 */
package app.ble.lock

import android.content.Context
import app.ble.state.ConnectedState
import app.ble.state.KeyRemoved
import app.ble.state.KeyStored
import app.ble.state.SimulatedPending
import app.ble.state.SimulatedState
import app.lock.error.LockError
import bike.donkey.lockkit.Composer
import java.util.Date
import lock.status.LockStatus

internal class DeviceLockController(
    private val scanner: ActionHandler,
    internal val keyStore: DeviceCacheRepository,
    private val clock: Clock2,
    internal val device: Flags,
    private val locationSource: Converter,
    private val providers: StringsHolder,
    environment: EmulatorDetector,
) : AndroidCallbacks {
    /**
     * The one held session, replaced in connectWithSession's onConnect callback and cleared when a
     * different device is requested or a key is cancelled.
     */
    internal var session: RentalSession? = null
    /**
     * Lazy, so the RetryScheduler is only built when onError first reaches a matching session and
     * calls value.start().
     */
    internal val lazyStore = lazy { RetryScheduler() }
    /**
     * Last scan result per lock identifier, written from the BleScope job and read in
     * refreshDevice to drop weaker repeat readings.
     */
    private val resultCache = mutableMapOf<LockIdentifier, ScanResult>()
    /**
     * Fixed at construction; when true, the key-checked entry points answer with simulated states
     * instead of using Bluetooth.
     */
    private val isTestEnvironment = environment.isEmulator || environment.isEspressoPresent

    /**
     * Builds a timestamped scan result from the device and location fix; signal is truncated to an
     * Int accuracy, so 12.7 becomes 12, and clock.now() is passed to Date as milliseconds.
     */
    private fun buildResult(bleDevice: BleDevice, location: Composer, signal: Float): ScanResult {
        val provider = bleDevice.serviceData
        // A provider with a non-blank id gives an IoT result. Otherwise the result is keyed by the
        // device name.
        return if (provider?.data != null && provider.data.isNotBlank()) {
            // Uses the same blank test as refreshDevice, so an IoTModule result is always stored
            // under an OnlineProviderApiId key with the same prefix.
            ScanResult.IoTModule(
                onlineProvider = DevicePrefixes.getPrefix(5),
                onlineProviderApiId = provider.data,
                latitude = location.latitude,
                longitude = location.longitude,
                accuracy = signal.toInt(),
                rssi = bleDevice.rssi,
                scannedAt = TimeFormatter.format(
                    date = Date(clock.now()),
                ),
            )
        } else {
            // Matches the LockName identifier that refreshDevice builds from the same device name.
            ScanResult.Lock(
                deviceName = bleDevice.name,
                latitude = location.latitude,
                longitude = location.longitude,
                accuracy = signal.toInt(),
                rssi = bleDevice.rssi,
                scannedAt = TimeFormatter.format(
                    date = Date(clock.now()),
                ),
            )
        }
    }

    internal fun refreshDevice(bleDevice: BleDevice) {
        // A null or blank service-data string counts as absent, so such devices are keyed by name.
        val apiId = bleDevice.serviceData?.data?.takeIf {
            !it.isNullOrBlank()
        }
        val identifier = if (apiId == null) {
            LockIdentifier.LockName(bleDevice.name)
        } else {
            LockIdentifier.OnlineProviderApiId(
                DevicePrefixes.getPrefix(5),
                apiId,
            )
        }
        // Readings are only recorded while device.isActive() holds; otherwise they are dropped.
        if (device.isActive()) {
            if (resultCache.containsKey(key = identifier)) {
                // Example: a cached rssi of -70 and a new reading of -65 passes and is
                // re-recorded, while -70 or -75 returns early; -100 is used if the lookup yields
                // null.
                val lastRssi = resultCache[identifier]?.rssi ?: -100
                // A known device is only reported again once its signal got stronger
                if (lastRssi >= bleDevice.rssi) {
                    return
                }
            }
            BleScope.launchJob {
                // With no current location nothing is cached, so the next reading for this lock is
                // treated as new.
                val location = locationSource.currentLocationFlow.value ?: return@launchJob
                resultCache[identifier] = buildResult(
                    bleDevice = bleDevice,
                    location = location,
                    signal = location.accuracy,
                )
            }
        }
    }

    /**
     * Before handing the result to onResult, reattaches the current session's error and action
     * handlers with external set to null, so the handlers installed afterwards carry no caller
     * receiver; with no session only onResult runs.
     */
    internal fun <T> notifyResult(
        onResult: (Result<T>) -> Unit,
        result: Result<T>,
        deviceName: String,
    ) {
        val callbacks = RentalErrorHandler(
            external = null,
            owner = this,
            deviceName = deviceName,
        )
        val handler = RentalAction(
            deviceName = deviceName,
            owner = this,
            external = null,
        )
        session?.withCallbacks(
            error = callbacks,
            action = handler,
        )
        onResult(result)
    }

    /**
     * Reuses the session only when its id equals deviceName: the caller's onResult is wired into
     * its handlers, Connected is reported and onSession runs. Otherwise any other session is
     * stopped and cleared, Searching is reported and the scanner is dispatched; on connect the new
     * manager becomes the session and this method recurses, reaching the reuse path when the new
     * session's id matches.
     */
    private fun <T> connectWithSession(
        deviceName: String,
        onUpdate: (LockStatus) -> Unit,
        onResult: (Result<T>) -> Unit,
        onSession: (RentalSession) -> Unit,
    ) {
        val managerForCallbacks = session?.takeIf { session ->
            session.id == deviceName
        }?.let {
            it.withCallbacks(
                error = RentalErrorHandler(
                    external = onResult,
                    owner = this,
                    deviceName = deviceName,
                ),
                action = RentalAction(
                    deviceName = deviceName,
                    owner = this,
                    external = onResult,
                ),
            )
        }
        // managerForCallbacks is fixed above, so exactly one of the two branches runs.
        if (managerForCallbacks != null) {
            onUpdate(
                LockStatus.Connected,
            )
            onSession(managerForCallbacks)
        }
        if (managerForCallbacks == null) {
            // Stopped before the reference is dropped, since nothing here reaches the old session
            // afterwards.
            session?.stop()
            session = null
            onUpdate(
                LockStatus.Searching,
            )
            // Connecting is reported from onScan, before onConnect delivers the manager.
            scanner.dispatch(
                command = deviceName.toCommand(),
                isCache = true,
                onScan = {
                    onUpdate(
                        LockStatus.Connecting,
                    )
                },
                onConnect = { manager ->
                    session = manager
                    connectWithSession(
                        deviceName = deviceName,
                        onUpdate = onUpdate,
                        onResult = onResult,
                        onSession = onSession,
                    )
                },
                onError = RentalErrorHandler(
                    external = onResult,
                    owner = this,
                    deviceName = deviceName,
                ),
                onResult = DeviceSelectedHandler(
                    owner = this,
                ),
                onLog = IntSinkAdapter(
                    onUpdate,
                ),
                onConnectError = RentalAction(
                    deviceName = deviceName,
                    owner = this,
                    external = onResult,
                ),
            )
        }
    }

    /**
     * Either condition alone rejects the device: the stored entry failing isValidKey, or the
     * device not being enabled.
     */
    private fun isRejectedDevice(deviceName: String): Boolean {
        val isMissingKey = !isValidKey(
            keyStore.findDevice(
                deviceName = deviceName,
            ),
        )
        val isDisabled = !keyStore.isEnabled(
            deviceName = deviceName,
        )
        return isMissingKey || isDisabled
    }

    override fun onResult(
        deviceName: String,
        onUpdate: (LockStatus) -> Unit,
        onResult: (Result<SimulatedState>) -> Unit,
    ) {
        // Guard order matters: a rejected device reports OutOfKeysError even when offline, and the
        // test-environment shortcut applies only after the key checks pass.
        if (isRejectedDevice(deviceName = deviceName)) {
            notifyResult(
                onResult = onResult,
                result = Result.failure(
                    exception = LockError.OutOfKeysError,
                ),
                deviceName = deviceName,
            )
            return
        }
        // Example: a stored key while device.isConnected() is false yields
        // OfflineDuringPickupError without any Bluetooth work.
        if (keyStore.hasKey(deviceName = deviceName) && !device.isConnected()) {
            notifyResult(
                onResult = onResult,
                result = Result.failure(
                    exception = LockError.OfflineDuringPickupError,
                ),
                deviceName = deviceName,
            )
            return
        }
        if (isTestEnvironment) {
            notifyResult(
                onResult = onResult,
                result = Result.success(
                    value = SimulatedState(),
                ),
                deviceName = deviceName,
            )
            return
        }

        // After connecting, starts the session with the stored key as password and the stored
        // commands; progress reaches onUpdate through EventForwarder and the final state goes
        // through StateResultHandler.
        connectWithSession(
            deviceName = deviceName,
            onUpdate = onUpdate,
            onResult = onResult,
            onSession = { currentSession ->
                currentSession.start(
                    password = keyStore.getKey(
                        deviceName = deviceName,
                    ),
                    commands = keyStore.getCommands(
                        deviceName = deviceName,
                    ),
                    eventSink = EventForwarder(
                        onUpdate = onUpdate,
                    ),
                    onError = ReleaseThenNotify(
                        owner = this,
                        deviceName = deviceName,
                        onUpdate = onUpdate,
                    ),
                    onOpen = null,
                    onComplete = StateResultHandler(
                        owner = this,
                        onResult = onResult,
                        deviceName = deviceName,
                    ),
                )
            },
        )
    }

    override fun onError(
        deviceName: String,
        onUpdate: (LockStatus) -> Unit,
        onResult: (Result<SimulatedPending>) -> Unit,
    ) {
        if (isRejectedDevice(deviceName = deviceName)) {
            notifyResult(
                onResult = onResult,
                result = Result.failure(
                    exception = LockError.OutOfKeysError,
                ),
                deviceName = deviceName,
            )
            return
        }
        if (isTestEnvironment) {
            notifyResult(
                onResult = onResult,
                result = Result.success(
                    value = SimulatedPending(),
                ),
                deviceName = deviceName,
            )
            return
        }
        // Runs the full onComplete connect flow first; its own rejection and environment checks
        // repeat the ones already passed above.
        onComplete(
            deviceName = deviceName,
            onUpdate = onUpdate,
            onResult = { result ->
                result.onSuccess {
                    onUpdate(
                        LockStatus.Checking,
                    )
                    // The session is looked up again because onComplete may have replaced it
                    // during the scan; its handlers are rebound to this call's onResult.
                    val activeSession = session?.takeIf { session ->
                        session.id == deviceName
                    }?.withCallbacks(
                        error = RentalErrorHandler(
                            external = onResult,
                            owner = this,
                            deviceName = deviceName,
                        ),
                        action = RentalAction(
                            deviceName = deviceName,
                            owner = this,
                            external = onResult,
                        ),
                    )
                    // Starts the lazily created RetryScheduler before asking the session whether
                    // the lock is unlocked; the outcome arrives through PasskeyResultHandler.
                    if (activeSession != null) {
                        lazyStore.value.start()
                        activeSession.checkIfUnlocked(
                            7L,
                            PasskeyResultHandler(
                                owner = this,
                                onResult = onResult,
                                deviceName = deviceName,
                            ),
                        )
                    }
                    // Without a matching session, the success from onComplete turns into a
                    // FatalError.
                    if (activeSession == null) {
                        notifyResult(
                            onResult = onResult,
                            result = Result.failure(
                                exception = LockError.FatalError("No LockManager available for the given device"),
                            ),
                            deviceName = deviceName,
                        )
                    }
                }
                result.onFailure { error ->
                    notifyResult(
                        onResult = onResult,
                        result = Result.failure(
                            exception = error,
                        ),
                        deviceName = deviceName,
                    )
                }
            },
        )
    }

    override fun onRequest(
        deviceName: String,
        key: String,
        passkey: String,
        onResult: (Result<KeyStored>) -> Unit,
    ) {
        // The passkey argument is stored as the key and key as the commands; onResult later reads
        // them back as the session's password and commands.
        keyStore.store(
            deviceName = deviceName,
            key = passkey,
            commands = key,
        )
        // Reports success once store returns; nothing checks what was stored.
        notifyResult(
            onResult = onResult,
            result = Result.success(
                value = KeyStored(),
            ),
            deviceName = deviceName,
        )
    }

    /**
     * Only initializes the string providers with the context; no session or scanner state is
     * touched.
     */
    override fun init(context: Context) {
        providers.initialize(
            context = context,
        )
    }

    override fun onComplete(
        deviceName: String,
        onUpdate: (LockStatus) -> Unit,
        onResult: (Result<ConnectedState>) -> Unit,
    ) {
        if (isRejectedDevice(deviceName = deviceName)) {
            notifyResult(
                onResult = onResult,
                result = Result.failure(
                    exception = LockError.OutOfKeysError,
                ),
                deviceName = deviceName,
            )
            return
        }
        if (isTestEnvironment) {
            notifyResult(
                onResult = onResult,
                result = Result.success(
                    value = ConnectedState(),
                ),
                deviceName = deviceName,
            )
            return
        }
        // ConnectAction receives the matched session with isSecured = false; onError runs this
        // whole path before its unlock check.
        connectWithSession(
            deviceName = deviceName,
            onUpdate = onUpdate,
            onResult = onResult,
            onSession = ConnectAction(
                owner = this,
                deviceName = deviceName,
                isSecured = false,
                onUpdate = onUpdate,
                onResult = onResult,
            ),
        )
    }

    override fun onCancel(
        deviceName: String,
        onResult: (Result<KeyRemoved>) -> Unit,
    ) {
        // The key is removed in every environment; on emulators or Espresso runs nothing else
        // changes.
        keyStore.remove(
            deviceName = deviceName,
        )
        if (!isTestEnvironment) {
            if (!isTestEnvironment) {
                scanner.reset()
            }
            // Stops whatever session is held, even one that belongs to a different device.
            session?.stop()
            session = null
        }
        notifyResult(
            onResult = onResult,
            result = Result.success(
                value = KeyRemoved(),
            ),
            deviceName = deviceName,
        )
    }
}
