/*
 * Manages one BLE lock connection. It opens a shared connection when constructed and lets a
 * subclass turn the raw connection into a LockConnection. Its helpers write keys, read sensors and
 * wait for sensor values, and each value seen is recorded so state can convert it. All
 * subscriptions live in one CompositeDisposable, so stop, a connection timeout or a sudden
 * disconnect tears everything down at once. Failures reach the caller only through the failure and
 * sudden-disconnect callbacks, which withCallbacks can replace.
 */
package app.ble.lock

import app.lock.error.LockError
import bike.donkey.lockkit.UnexpectedSensorException
import com.polidea.rxandroidble2.NotificationSetupMode
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal abstract class BaseLockConnection(
    connected: (BaseLockConnection) -> Unit,
    private val device: RxBleDevice,
    private var failureCallback: (LockError) -> Unit,
    private var suddenDisconnectCallback: (String?) -> Unit
) : RentalSession {

    private val deviceName by lazy { device.bluetoothDevice.name }
    /**
     * Holds -1 until a notification or read records a value, and state converts whatever is
     * stored, including -1.
     */
    protected var lastSensor: Int = -1
        private set

    protected val disposables = CompositeDisposable()

    /**
     * The timeout sits upstream of the retry, so each retry after a 133 disconnect restarts the
     * 30-second window. Errors that survive retrying reach wrapEstablishError.
     * replay(1).refCount() shares one physical connection: the init subscription keeps it open,
     * later subscribers get the latest LockConnection, and it closes once the last subscriber is
     * disposed.
     */
    protected val connectionObservable by lazy {
        device.establishConnection(false)
            .timeoutThenNever(30L, TimeUnit.SECONDS, mainThread())
            .retryWhenDisconnected()
            .observeOn(mainThread())
            .wrapEstablishError()
            .doOnNext { connected(this) }
            .let(::decorateConnection)
            .replay(1).refCount()
    }

    init {
        // Installs a process-wide handler for undeliverable RxJava errors, replacing any earlier
        // one, so errors arriving after disposal are printed instead of crashing the app.
        RxJavaPlugins.setErrorHandler { it.printStackTrace() }

        // This is subscribed before the connection so it sees every transition. States before the
        // first CONNECTED are skipped, so only a drop after connecting counts as sudden.
        device.observeConnectionStateChanges()
            .skipWhile { it != RxBleConnection.RxBleConnectionState.CONNECTED }
            .observeOn(mainThread())
            .doOnNext { state -> // Fire callback when disconnected suddenly
                if (state == RxBleConnection.RxBleConnectionState.DISCONNECTED) {
                    notifySuddenDisconnect(null)
                }
            }
            .subscribeAndAdd(disposables)

        // Subscribing here forces the lazy connection open during construction. Its errors are
        // ignored and surface only through wrapEstablishError.
        connectionObservable
            .subscribeAndAdd(disposables)
    }

    protected abstract fun decorateConnection(connectionObservable: Observable<RxBleConnection>): Observable<LockConnection>

    abstract val writeUuid: UUID
    abstract val notifyUuid: UUID

    /**
     * Parses sensor value from notification on [notifyUuid].
     */
    protected abstract fun parseSensor(bytes: ByteArray): Int

    /**
     * Converts sensor to state.
     */
    protected abstract fun convertSensor(sensor: Int): Int

    /**
     * Returns list of valid sensors used to check device status.
     */
    protected abstract val validSensors: IntArray

    protected fun LockConnection.changeSensorTo(
        sensor: Int, pass: String?, keyCommand: String,
        keySent: () -> Unit
    ): Observable<LockConnection> {
        // combineLatest emits only after both sides have emitted, so the first result needs both
        // the key write and a notification. The sensor side completes once the target sensor
        // arrives.
        val sensorObservable = setUpSensorNotifications(intArrayOf(sensor), notificationTimeoutSeconds = 17L)

        val keyObservable = writeLockKey(pass, keyCommand, keySent)

        return Observable.combineLatest(
            sensorObservable, keyObservable,
            { sensorState: Int, _ -> copy(sensor = sensorState) }
        )
    }

    /**
     * Writes [pass] as a long write followed by [command], or only [command] when there is no pass.
     */
    private fun LockConnection.writeLockKey(
        pass: String?, command: String, onKeySent: () -> Unit
    ): Observable<ByteArray> {
        // The pass is hex with dashes stripped and is sent as a long write in 20-byte batches. The
        // command is written only after the long write emits.
        val writePassObservable = pass?.let { password ->
            connection.createNewLongWriteBuilder()
                .setCharacteristicUuid(writeUuid)
                .setBytes(password.replace("-", "").hexToBytes())
                .setMaxBatchSize(20)
                .build()
                .flatMapSingle { connection.writeCharacteristic(writeUuid, command.hexToBytes()) }
        }

        return (writePassObservable ?: connection.writeCharacteristic(writeUuid, command.hexToBytes()).toObservable())
            .observeOn(mainThread())
            .doOnNext { onKeySent() }
    }


    /**
     * Subscribes to sensor updates on [notifyUuid] and emits parsed sensor states
     * until one of [values] arrives.
     * Emits [TimeoutException] if that doesn't happen within [notificationTimeoutSeconds].
     */
    private fun LockConnection.setUpSensorNotifications(
        values: IntArray, notificationTimeoutSeconds: Long
    ): Observable<Int> {
        // The timeout watches the outer setup observable, which emits once, so the clock runs from
        // setup rather than resetting on each notification. When takeUntil emits the matching
        // sensor and completes, the timeout is cancelled.
        return connection.setupNotification(notifyUuid, NotificationSetupMode.QUICK_SETUP)
            .timeout(notificationTimeoutSeconds, TimeUnit.SECONDS, mainThread())
            .flatMap { it } // дотягиваем резолв ответа после подписки через сам rxbleConnection.setupNotification(...)
            .map { parseSensor(it) }
            .doOnNext { lastSensor = it }
            .takeUntil { sensor: Int -> sensor in values }
    }

    protected fun LockConnection.waitForSensor(
        vararg value: Int,
        waitingTimeout: Long,
        changedOnly: Boolean
    ): Observable<LockConnection> {
        // The receiver itself is also emitted. For example, with value 2, changedOnly true and a
        // current sensor of 5, the receiver and notifications are skipped until sensor 2 arrives.
        // With changedOnly false, everything passes, including the receiver right away.
        return setUpSensorNotifications(value, notificationTimeoutSeconds = waitingTimeout)
            .map { state -> copy(sensor = state) }
            .mergeWith(justOrEmpty())
            .skipWhile { bikeConnection ->
                changedOnly && bikeConnection.sensor !in value
            }
    }

    protected fun Observable<LockConnection>.flatMapLock(
        chain: ((LockConnection) -> Observable<LockConnection>)?
    ): Observable<LockConnection> {
        // Each upstream LockConnection triggers one read of the notify characteristic. Throwing
        // inside doOnSuccess turns a sensor outside validSensors into a stream error. A null chain
        // passes the connection through with its fresh sensor.
        return flatMap { lockConnection ->
            lockConnection.connection.readCharacteristic(notifyUuid)
                .map(::parseSensor)
                .doOnSuccess { sensor ->
                    if (sensor !in validSensors) {
                        throw UnexpectedSensorException(sensor)
                    } else {
                        lastSensor = sensor
                    }
                }
                .map { sensor -> lockConnection.copy(sensor = sensor) }
                .observeOn(mainThread())
                .flatMapObservable { lockConnectionWithState -> chain?.invoke(lockConnectionWithState) ?: lockConnectionWithState.justOrEmpty() }
        }
    }

    /**
     * Retries connection if there was internal error on bluetooth disconnect
     * with small delay between retries.
     */
    private fun <T> Observable<T>.retryWhenDisconnected(): Observable<T> {
        return retryWhen { errors ->
            errors.flatMap { error ->
                if (error is BleDisconnectedException && error.state == 133) {
                    // Only a disconnect with state 133 is retried, after 500 ms and with no retry
                    // limit. Any other error ends retrying and propagates.
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                } else {
                    Observable.error<Any>(error)
                }
            }
        }
    }

    private fun <T> Observable<T>.wrapEstablishError(): Observable<T> = doOnError { error ->
        when (error) {
            // On timeout dispose everything and report a connection timeout,
            // on other errors report a sudden disconnect
            is TimeoutException -> {
                // Disposing first makes any later notifySuddenDisconnect call return early, so
                // only the timeout failure is reported.
                disposables.dispose()
                notifyFailure(LockError.ConnectionTimeoutError)
            }
            else -> notifySuddenDisconnect(error.message)
        }
    }

    protected fun notifyFailure(error: LockError) {
        failureCallback(error)
    }

    protected fun notifySuddenDisconnect(message: String?) {
        // The isDisposed guard makes the callback fire at most once, and never after stop or a
        // timeout.
        if (!disposables.isDisposed) {
            disposables.dispose()
            suddenDisconnectCallback.invoke(message)
        }
    }

    override val id: String
        get() = deviceName

    override val state: Int
        get() = convertSensor(lastSensor)

    override fun stop() {
        disposables.dispose()
    }

    override fun withCallbacks(
        failureCallback: (LockError) -> Unit,
        suddenDisconnectCallback: (String?) -> Unit
    ): RentalSession {
        // Failures and disconnects after this call go to the new callbacks. Returning this allows
        // chaining.
        this.failureCallback = failureCallback
        this.suddenDisconnectCallback = suddenDisconnectCallback
        return this
    }
}
