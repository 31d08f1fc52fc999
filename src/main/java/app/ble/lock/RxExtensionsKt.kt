/*
 * Small RxJava helpers: error side-effect hooks, a timeout that applies only to the first item,
 * subscriptions that discard every event, and conversion of a nullable value into a stream of zero
 * or one items.
 */
package app.ble.lock

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

internal fun <T> Maybe<T>.doOnErrorCompletable(action: (Throwable) -> Unit): Maybe<T> =
    doOnError { error -> action(error) }

// Times out only if the first item doesn't arrive in time; later items never time out.
internal fun <T> Observable<T>.timeoutThenNever(
    timeout: Long,
    unit: TimeUnit,
    scheduler: Scheduler
): Observable<T> =
    timeout(Observable.empty<Any>().delay(timeout, unit, scheduler)) { Observable.never<Any>() }

internal fun <T> Observable<T>.doOnErrorObservable(action: (Throwable) -> Unit): Observable<T> =
    doOnError { error -> action(error) }

internal fun <T> Maybe<T>.subscribeQuietly(): Disposable =
    subscribe(
        { _ -> },
        { _ -> },
        {}
    )

/**
 * With clearFirst, every subscription already in the set is disposed before the new one is added.
 * All items and errors are ignored, so failures must be observed through upstream doOn hooks.
 */
internal fun <T> Observable<T>.subscribeAndAdd(
    disposables: CompositeDisposable,
    clearFirst: Boolean = false
): Disposable {
    if (clearFirst) disposables.clear()
    return subscribe(
        { _ -> },
        { _ -> },
        {}
    ).also { disposables.add(it) }
}

/**
 * For example, a value of 5 gives a stream that emits 5 and completes, while null gives one that
 * completes immediately.
 */
internal fun <T : Any> T?.justOrEmpty(): Observable<T> =
    this?.let { Observable.just(it) } ?: Observable.empty()
