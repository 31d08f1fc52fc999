/*
 * Drives a BLE lock through a shared connection observable: each operation turns the connection
 * into LockConnection snapshots with a sensor code, sends key commands or waits for sensor
 * changes, then reports on the main thread. decorateConnection adds the battery level and software
 * revision to every new connection before these operations see it. In each operation, timeouts
 * become specific LockError values, a missing characteristic is reported as a sudden disconnect,
 * and any other error reaches a final handler. Every subscription is added to disposables.
 */
package app.ble.lock

import app.lock.error.LockError
import com.polidea.rxandroidble2.exceptions.BleCharacteristicNotFoundException
import java.util.UUID
import java.util.concurrent.TimeoutException
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.helpers.ValueInterpreter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

internal class BleLockController(
        connected : (BaseLockConnection) -> Unit,
        device : RxBleDevice,
        failureCallback : (LockError) -> Unit,
        suddenDisconnectCallback : (String?) -> Unit
) : BaseLockConnection(connected, device, failureCallback, suddenDisconnectCallback) {

    /**
     * Commands are written to the lock characteristic, and sensor notifications are read from the
     * sensor characteristic, both declared in the companion.
     */
    override val writeUuid: UUID = lockUuid
    override val notifyUuid: UUID = sensorUuid

    /**
     * These four codes decide the middle class in convertSensor; any code outside them converts to
     * 3.
     */
    override val validSensors: IntArray
        get() = intArrayOf(0, 1, 8, 9)

    /**
     * Aims for sensor 0. The connected callback first gets the current sensor and revision entry.
     * response(true) fires only when the resulting sensor is 0 or 8, so any other code ends
     * without a response.
     */
    override fun start(deviceId: String?, keyCommand: String, connected: ((Int, String?) -> Unit)?,
                       keySent : () -> Unit, startingUpdate : (() -> Unit)?, response: (Boolean) -> Unit) {
        val lockObservable = connectionObservable.flatMapLock { lock ->
                    connected?.invoke(lock.sensor, lock.swRevision?.entry)
                    when (lock.sensor) {
                        // A lock at 9 is sent the key command to reach 0. A lock already at 8
                        // skips the command and still gets response(true) below.
                        1, 9 -> lock.changeSensorTo(0, deviceId, keyCommand, keySent)
                        else -> Observable.just(lock)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { lock ->
                    when (lock.sensor) {
                        0, 8 -> response(true)
                    }
                }
                .onErrorResumeNext(Function { error: Throwable ->
                    if (error is TimeoutException) {
                        // A timeout completes the stream empty after UnlockTimeoutError, so the
                        // final error handler never sees it.
                        notifyFailure(LockError.UnlockTimeoutError)
                        Observable.empty<LockConnection>()
                    } else {
                        Observable.error<LockConnection>(error)
                    }
                })
                .onErrorResumeNext(Function { error: Throwable ->
                    if (error is BleCharacteristicNotFoundException) {
                        // This second handler only catches what the timeout handler passed on. A
                        // missing characteristic is treated as a disconnect rather than a command
                        // failure.
                        notifySuddenDisconnect(error.message)
                        Observable.empty<LockConnection>()
                    } else {
                        Observable.error<LockConnection>(error)
                    }
                })
        // Only errors that are neither timeouts nor missing characteristics become
        // UnlockCommandError here.
        lockObservable.doOnErrorObservable { notifyFailure(LockError.UnlockCommandError(it)) }.subscribeAndAdd(disposables)
    }

    // Reads the battery level and the software revision of every new connection
    override fun decorateConnection(connectionObservable: Observable<RxBleConnection>): Observable<LockConnection> = connectionObservable.flatMapSingle { connection ->
        Single.zip(
                connection.readCharacteristic(batteryUuid).onErrorReturnItem(ByteArray(0)),
                connection.readCharacteristic(swRevisionUuid),
        BiFunction { batteryBytes: ByteArray, swRevisionBytes: ByteArray ->
            LockConnection(
                    connection = connection,
                    // 17 is the UINT8 value format
                    battery = (if (batteryBytes.isEmpty()) null else batteryBytes)?.let { ValueInterpreter.getIntValue(it, 17, 0) },
                    swRevision = SwRevision(ValueInterpreter.getStringValue(swRevisionBytes, 0))
            )
        })
    }

    /**
     * Waits up to timeout for a changed sensor of 0 or 8, then reports from lastSensor rather than
     * the emitted value. Any error other than a missing characteristic, timeouts included, ends in
     * response(false).
     */
    override fun checkIfUnlocked(timeout: Long, response: (Boolean) -> Unit) {
        val lockObservable = connectionObservable.flatMapLock { lock ->
                    lock.waitForSensor(*intArrayOf(0, 8), waitingTimeout = timeout, changedOnly = true)
                            .map { lock.copy(sensor = lastSensor) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { lock -> response(convertSensor(lock.sensor) == 1) }
                .onErrorResumeNext(Function { error: Throwable ->
                    if (error is BleCharacteristicNotFoundException) {
                        notifySuddenDisconnect(error.message)
                        Observable.empty<LockConnection>()
                    } else {
                        Observable.error<LockConnection>(error)
                    }
                })
        lockObservable.doOnErrorObservable { response(false) }.subscribeAndAdd(disposables)
    }

    /**
     * Aims for sensor 1 and reports response(true, battery) once a snapshot reaches it.
     */
    override fun update(deviceId: String?, keyCommand: String, isOutdated: Boolean,
                        connected: ((Int, String?) -> Unit)?, keySent : () -> Unit,
                        startingUpdate: (() -> Unit)?, response: (Boolean, Int?) -> Unit) {

        val lockObservable = connectionObservable.flatMapLock { lock ->
                    connected?.invoke(lock.sensor, lock.swRevision?.entry)
                    when {
                        // Sensor 0, or sensor 8 when the caller passes isOutdated, is sent the key
                        // command straight away.
                        lock.sensor == 0 || (lock.sensor == 8 && isOutdated) ->
                            lock.changeSensorTo(1, deviceId, keyCommand, keySent)
                        // At 8 with an outdated revision, this waits up to 12 for a changed
                        // reading of 0. The flatMap below then sends the command from 0 to 1.
                        lock.sensor == 8 && lock.swRevision?.isOutdated.orFalse() ->
                            lock.waitForSensor(*intArrayOf(0), waitingTimeout = 12L, changedOnly = true)
                        // This differs from the branch above: it waits up to 17 for 1 with
                        // changedOnly false, and sends no command.
                        lock.sensor == 8 ->
                            lock.waitForSensor(*intArrayOf(1), waitingTimeout = 17L, changedOnly = false)
                        else -> Observable.just(lock)
                    }
                }
                .flatMap { lock ->
                    if (lock.sensor == 0)
                        // Any snapshot at 0 after the first step, such as an outdated lock that
                        // dropped from 8, is commanded to 1 here.
                        lock.changeSensorTo(1, deviceId, keyCommand, keySent)
                    else
                        Observable.just(lock)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { lock ->
                    when (lock.sensor) {
                        // The battery comes from decorateConnection and may be null if its read
                        // failed.
                        1 -> response(true, lock.battery)
                        // At 8 only startingUpdate fires, and response is not called.
                        8 -> startingUpdate?.invoke()
                    }
                }
                .onErrorResumeNext(Function { error: Throwable ->
                    if (error is TimeoutException) {
                        // Timeouts are classified by lastSensor: a lock still at 8 gives
                        // PostConnectionLockCheckError, and anything else gives LockTimeoutError.
                        notifyFailure(if (lastSensor == 8)
                            LockError.PostConnectionLockCheckError
                        else
                            LockError.LockTimeoutError)
                        Observable.empty<LockConnection>()
                    } else {
                        Observable.error<LockConnection>(error)
                    }
                })
                .onErrorResumeNext(Function { error: Throwable ->
                    if (error is BleCharacteristicNotFoundException) {
                        notifySuddenDisconnect(error.message)
                        Observable.empty<LockConnection>()
                    } else {
                        Observable.error<LockConnection>(error)
                    }
                })
        // Errors not handled above become LockCommandError.
        lockObservable.doOnErrorObservable { notifyFailure(LockError.LockCommandError(it)) }.subscribeAndAdd(disposables)
    }

    /**
     * Codes 0 and 8 give 1, codes 1 and 9 give 2, and anything else gives 3, such as -1 from a
     * snapshot without a reading.
     */
    override fun convertSensor(sensor: Int): Int {
        return when (sensor) {
            0, 8 -> 1
            in validSensors -> 2
            else -> 3
        }
    }

    // Sensor state is kept in the low four bits of the first byte (UINT8 format)
    override fun parseSensor(bytes: ByteArray): Int = ValueInterpreter.getIntValue(bytes, 17, 0) and 0xf

    /**
     * The two service UUIDs are public, while the characteristic UUIDs are used only inside this
     * controller.
     */
    companion object {
        val lockService: UUID = UUID.fromString("00001523-e513-11e5-9260-0002a5d5c51b")
        val discoverService: UUID = UUID.fromString("8ec91523-f315-4f60-9fb8-838830daea50")

        private val lockUuid: UUID = UUID.fromString("00001525-e513-11e5-9260-0002a5d5c51b")
        private val sensorUuid: UUID = UUID.fromString("00001524-e513-11e5-9260-0002a5d5c51b")

        private val swRevisionUuid: UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
        private val batteryUuid: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")
    }
}
