package app.android.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import nl.dralara.domain.Result

/**
 * Four values, as emitted by [combineLatestQuad].
 */
data class Quadruple<out A, out B, out C, out D>(val first: A, val second: B, val third: C, val fourth: D)

/**
 * Five values, as emitted by [combineLatestFive].
 */
data class Quintuple<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
)

fun <T> liveDataOf(value: T): MutableLiveData<T> = MutableLiveData(value)

/**
 * Emits [combine] of the latest values each time one of [sources] changes, once every source has
 * had a value (a value of null counts); with [onAny], as soon as any source has, unset ones as null.
 */
private fun <R> combineAll(vararg sources: LiveData<*>, onAny: Boolean = false, combine: (List<Any?>) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    val unset = Any()
    val latest = Array<Any?>(sources.size) { unset }
    sources.forEachIndexed { index, source ->
        result.addSource(source) { value ->
            latest[index] = value
            if (onAny || latest.none { it === unset }) {
                result.value = combine(latest.map { v -> v.takeUnless { it === unset } })
            }
        }
    }
    return result
}

@Suppress("UNCHECKED_CAST")
fun <A, B> pairWith(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A?, B?>> =
    combineAll(a, b, onAny = true) { Pair(it[0] as A?, it[1] as B?) }

@JvmName("pairWithOther")
fun <A, B> LiveData<A>.pairWith(other: LiveData<B>): LiveData<Pair<A?, B?>> = pairWith(this, other)

@Suppress("UNCHECKED_CAST")
fun <A, B, C> tripleWith(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A?, B?, C?>> =
    combineAll(a, b, c, onAny = true) { Triple(it[0] as A?, it[1] as B?, it[2] as C?) }

@JvmName("tripleWithOthers")
fun <A, B, C> LiveData<A>.tripleWith(b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A?, B?, C?>> = tripleWith(this, b, c)

@Suppress("UNCHECKED_CAST")
fun <A, B> combineLatestPair(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> =
    combineAll(a, b) { Pair(it[0] as A, it[1] as B) }

@JvmName("combineLatestPairWith")
fun <A, B> LiveData<A>.combineLatestPair(other: LiveData<B>): LiveData<Pair<A, B>> = combineLatestPair(this, other)

@Suppress("UNCHECKED_CAST")
fun <A, B, C> combineLatestTriple(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A, B, C>> =
    combineAll(a, b, c) { Triple(it[0] as A, it[1] as B, it[2] as C) }

@JvmName("combineLatestTripleWith")
fun <A, B, C> LiveData<A>.combineLatestTriple(b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A, B, C>> =
    combineLatestTriple(this, b, c)

@Suppress("UNCHECKED_CAST")
fun <A, B, C, D> combineLatestQuad(
    a: LiveData<A>,
    b: LiveData<B>,
    c: LiveData<C>,
    d: LiveData<D>,
): LiveData<Quadruple<A, B, C, D>> = combineAll(a, b, c, d) { Quadruple(it[0] as A, it[1] as B, it[2] as C, it[3] as D) }

@Suppress("UNCHECKED_CAST")
fun <A, B, C, D, E> LiveData<A>.combineLatestFive(
    b: LiveData<B>,
    c: LiveData<C>,
    d: LiveData<D>,
    e: LiveData<E>,
): LiveData<Quintuple<A, B, C, D, E>> =
    combineAll(this, b, c, d, e) { Quintuple(it[0] as A, it[1] as B, it[2] as C, it[3] as D, it[4] as E) }

/**
 * Emits [transform] of the latest values of [a] and [b] each time one changes, once both have a
 * value.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B, R> combineWithTransform(a: LiveData<A>, b: LiveData<B>, transform: (A, B) -> R): LiveData<R> =
    combineAll(a, b) { transform(it[0] as A, it[1] as B) }

/**
 * Emits this source's latest value whenever it or [trigger] emits, once this source has a value;
 * the trigger's own value is not used.
 */
fun <T> LiveData<T>.combineLatest(trigger: LiveData<*>): LiveData<T> {
    val result = MediatorLiveData<T>()
    var hasValue = false
    result.addSource(this) {
        hasValue = true
        result.value = it
    }
    result.addSource(trigger) {
        if (hasValue) result.value = value
    }
    return result
}

/**
 * Emits every value of every source, in the order they arrive.
 */
fun <T> merge(vararg sources: LiveData<out T>): LiveData<T> {
    val result = MediatorLiveData<T>()
    sources.forEach { source -> result.addSource(source) { result.value = it } }
    return result
}

fun <T> LiveData<out T>.mergeAll(vararg others: LiveData<out T>): LiveData<T> = merge(this, *others)

fun <T : Any> LiveData<T?>.filterNotNull(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) { if (it != null) result.value = it }
    return result
}

/**
 * Passes on only the values for which [predicate] holds.
 */
fun <T> LiveData<T>.filterByPredicate(predicate: (T) -> Boolean): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) { if (predicate(it)) result.value = it }
    return result
}

/**
 * Emits [other]'s latest value on each change of either source while this subject is true, once
 * [other] has a value.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<Boolean>.combineWhenSubjectTrue(other: LiveData<T>): LiveData<T> {
    val result = MediatorLiveData<T>()
    var subject = false
    var hasOther = false
    var latest: T? = null
    fun emit() {
        if (subject && hasOther) result.value = latest as T
    }
    result.addSource(this) {
        subject = it == true
        emit()
    }
    result.addSource(other) {
        hasOther = true
        latest = it
        emit()
    }
    return result
}

/**
 * The source's latest value, emitted when [trigger] emits (once the source has a value). Observers
 * that come back (a recreated view) after the source changed get its latest value, not the sample
 * taken before the change; a source that didn't change is not emitted again.
 */
fun <T> LiveData<T>.sampleWith(trigger: LiveData<*>): LiveData<T> {
    var hasValue = false
    var changed = false
    var latest: T? = null
    val result = object : MediatorLiveData<T>() {
        override fun onActive() {
            super.onActive()
            @Suppress("UNCHECKED_CAST")
            if (changed && isInitialized) value = latest as T
            changed = false
        }
    }
    result.addSource(this) {
        hasValue = true
        changed = true
        latest = it
    }
    result.addSource(trigger) {
        @Suppress("UNCHECKED_CAST")
        if (hasValue) result.value = latest as T
        changed = false
    }
    return result
}

/**
 * The transformed values, each passed on only when it differs from the one before.
 */
fun <T, R> LiveData<T>.mapDistinct(transform: (T) -> R): LiveData<R> = map(transform).distinctUntilChanged()

/**
 * The source as a read-only LiveData, for exposing a MutableLiveData that only its owner sets.
 */
fun <T> LiveData<T>.asLifecycleOwner(): LiveData<T> = this

/**
 * Runs [action] on each value, then passes the value on unchanged.
 */
fun <T> LiveData<T>.peek(action: (T) -> Unit): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) {
        action(it)
        result.value = it
    }
    return result
}

/**
 * Passes the first [count] values on and drops the rest.
 */
fun <T> LiveData<T>.takeFirstN(count: Int): LiveData<T> {
    val result = MediatorLiveData<T>()
    var taken = 0
    result.addSource(this) {
        if (taken < count) {
            taken++
            result.value = it
        }
    }
    return result
}

/**
 * Emits the latest value once the source has been quiet for [millis].
 */
fun <T> LiveData<T>.debounce(millis: Long): LiveData<T> {
    val result = MediatorLiveData<T>()
    val handler = Handler(Looper.getMainLooper())
    var pending: Runnable? = null
    result.addSource(this) { value ->
        pending?.let(handler::removeCallbacks)
        pending = Runnable { result.value = value }.also { handler.postDelayed(it, millis) }
    }
    return result
}

/**
 * Emits the latest value at most once per [intervalMillis]. With [emitOnSubscribe] a value that
 * arrives after a quiet interval goes out at once; otherwise it waits for the interval.
 */
fun <T> LiveData<T>.pollEvery(intervalMillis: Long, emitOnSubscribe: Boolean = false): LiveData<T> {
    val result = MediatorLiveData<T>()
    val handler = Handler(Looper.getMainLooper())
    var lastEmit = 0L
    var emitted = false
    var latest: T? = null
    var scheduled = false
    val emit = Runnable {
        scheduled = false
        lastEmit = SystemClock.uptimeMillis()
        emitted = true
        @Suppress("UNCHECKED_CAST")
        result.value = latest as T
    }
    result.addSource(this) { value ->
        latest = value
        if (scheduled) return@addSource
        val sinceLast = SystemClock.uptimeMillis() - lastEmit
        if ((!emitted && emitOnSubscribe) || (emitted && sinceLast >= intervalMillis)) {
            emit.run()
        } else {
            scheduled = true
            handler.postDelayed(emit, if (emitted) intervalMillis - sinceLast else intervalMillis)
        }
    }
    return result
}

/**
 * A gate: the source's latest value passes while [loadingSignal] holds a value (not null): when
 * the signal is set, and on each new value while it stays set. A null signal lets nothing pass.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<T>.withLoadingSignal(loadingSignal: LiveData<*>): LiveData<T> {
    val result = MediatorLiveData<T>()
    var hasValue = false
    var latest: T? = null
    var signalSet = false
    fun emit() {
        if (hasValue && signalSet) result.value = latest as T
    }
    result.addSource(this) {
        hasValue = true
        latest = it
        emit()
    }
    result.addSource(loadingSignal) {
        signalSet = it != null
        emit()
    }
    return result
}

/**
 * The value of each [Result.Success]; other results are dropped.
 */
fun <T> LiveData<out Result<T>?>.filterSuccess(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) { if (it is Result.Success) result.value = it.value }
    return result
}

/**
 * [transform] of each [Result.Success]'s value; other results are dropped.
 */
fun <T, R> LiveData<out Result<T>?>.mapSuccess(transform: (T) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) { if (it is Result.Success) result.value = transform(it.value) }
    return result
}

/**
 * Maps the value of a [Result.Success] with [transform]; Loading, Empty and Error pass through.
 * An exception in [transform] becomes a [Result.Error].
 */
fun <T, R> LiveData<out Result<T>?>.transformResult(transform: (T) -> R): LiveData<Result<R>> {
    val result = MediatorLiveData<Result<R>>()
    result.addSource(this) {
        when (it) {
            null -> Unit
            is Result.Success -> result.value = try {
                Result.Success(transform(it.value))
            } catch (e: Exception) {
                Result.Error(e)
            }
            is Result.Loading -> result.value = it
            is Result.Empty -> result.value = it
            is Result.Error -> result.value = it
        }
    }
    return result
}

/**
 * Runs [block] in [scope] for a value and posts Loading, then Success or Error, to [target].
 */
private fun <T, R> launchResult(
    scope: CoroutineScope,
    value: T,
    target: MutableLiveData<Result<R>>,
    block: suspend (T) -> R,
): Job = scope.launchWithCallbacks(
    block = { block(value) },
    onLoading = { target.value = Result.Loading },
    onSuccess = { target.value = Result.Success(it) },
    onError = { target.value = Result.Error(it) },
)

/**
 * Runs [block] in [scope] for every value; each run's Loading and then Success or Error are
 * emitted as they come, and earlier runs are not cancelled.
 */
fun <T, R> LiveData<T>.mapAsync(scope: CoroutineScope, block: suspend (T) -> R): LiveData<Result<R>> {
    val result = MediatorLiveData<Result<R>>()
    result.addSource(this) { launchResult(scope, it, result, block) }
    return result
}

/**
 * Like [mapAsync], but a new value cancels the run for the value before it.
 */
fun <T, R> LiveData<T>.switchMapLatest(scope: CoroutineScope, block: suspend (T) -> R): LiveData<Result<R>> {
    val result = MediatorLiveData<Result<R>>()
    var job: Job? = null
    result.addSource(this) {
        job?.cancelJobs()
        job = launchResult(scope, it, result, block)
    }
    return result
}

/**
 * Each value gets its own result live data, and only the newest one is followed: a run for an
 * older value still finishes, but its result is not emitted.
 */
fun <T, R> LiveData<T>.switchMapSuspend(scope: CoroutineScope, block: suspend (T) -> R): LiveData<Result<R>> =
    switchMap { value -> MutableLiveData<Result<R>>().also { launchResult(scope, value, it, block) } }

/**
 * Emits [block]'s plain result for every value; a new value cancels the run before it. A failed
 * run is logged and emits nothing.
 */
fun <T, R> LiveData<T>.transformLatest(scope: CoroutineScope, block: suspend (T) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    var job: Job? = null
    result.addSource(this) { value ->
        job?.cancelJobs()
        job = scope.launchWithCallbacks(
            showLoading = false,
            block = { block(value) },
            onLoading = {},
            onSuccess = { result.value = it },
            onError = {},
        )
    }
    return result
}

fun <T> LiveData<T>.observeValues(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner) { observer(it) }
}

/**
 * Runs [block] each time the value is true.
 */
fun LiveData<out Any>.observeWhenTrue(owner: LifecycleOwner, block: () -> Unit) {
    observe(owner) { if (it == true) block() }
}
