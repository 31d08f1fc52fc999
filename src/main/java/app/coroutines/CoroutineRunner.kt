package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.probeCoroutineResumed
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [startCoroutine] with the provided [receiver] as a coroutine. The coroutine isn't
 * intercepted by a dispatcher, so it starts immediately on the current thread.
 *
 * [completion] is resumed with the result, or with the exception thrown while starting.
 */
fun <Receiver, Result> startCoroutine(
    startCoroutine: suspend Receiver.() -> Result,
    receiver: Receiver,
    completion: Continuation<Result>
) {
    // The probe-wrapped continuation, not the raw completion, is the one resumed below.
    val continuation = probeCoroutineCreated(completion)

    val result = try {
        val context = continuation.context
        // Installs the context's thread-local elements only while the block runs synchronously;
        // the finally restores the caller's values even if the block throws.
        val oldState = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(continuation)
            // Returns COROUTINE_SUSPENDED when the block suspended; the block then resumes the
            // continuation itself later.
            startCoroutine.startCoroutineUninterceptedOrReturn(receiver, continuation)
        } finally {
            restoreThreadContext(context, oldState)
        }
    } catch (exception: Throwable) {
        // A DispatchException is reported with its cause
        val reportException = if (exception is DispatchException) exception.cause else exception
        continuation.resumeWithException(reportException)
        // Returning here keeps the continuation from being resumed a second time below.
        return
    }

    // Only a value returned directly resumes here; a suspended block completes on its own.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        continuation.resume(result as Result)
    }
}

/**
 * Runs [startCoroutine] with this coroutine as completion and rethrows any exception it completes with.
 */
fun <T, R> ScopeCoroutine<T>.runUndispatched(
    receiver: R,
    startCoroutine: suspend R.() -> T
): Any? = runAndHandle(true, receiver, startCoroutine)

/**
 * Runs [startCoroutine] with this coroutine as completion. A timeout of this coroutine itself is not
 * rethrown unless the block threw an exception of its own.
 */
fun <T, R> ScopeCoroutine<T>.runUndispatchedIgnoringOwnTimeout(
    receiver: R,
    startCoroutine: suspend R.() -> T
): Any? = runAndHandle(false, receiver, startCoroutine)

/**
 * Runs [startCoroutine] with this coroutine as completion and resolves its outcome.
 *
 * Returns [COROUTINE_SUSPENDED] when the block suspended or the coroutine waits for its children,
 * otherwise the final value, or throws the exception it completed with.
 *
 * @param handleExceptions If true, an exceptional final state is always rethrown; otherwise a timeout
 * of this coroutine itself is only rethrown when the block threw an exception of its own
 * @param startCoroutine Suspend receiver function.
 */
private fun <T, R> ScopeCoroutine<T>.runAndHandle(
    handleExceptions: Boolean,
    receiver: R,
    startCoroutine: suspend R.() -> T
): Any? {
    // Exceptions thrown while running the block become the completion result
    val result: Any? = try {
        // This coroutine is the completion, so a block that suspends finishes through it later.
        startCoroutine.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (exception: DispatchException) {
        handleDispatchException(exception)
    } catch (exception: Throwable) {
        CompletedExceptionally(exception)
    }

    return if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else {
        // COMPLETING_WAITING_CHILDREN means children are still active; the caller sees this as a
        // suspension.
        val finalState = makeCompletingOnce(result)
        if (finalState === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED else {
            afterCompletionUndispatched()
            when (finalState) {
                is CompletedExceptionally -> {
                    // With handleExceptions false, a timeout of this coroutine is swallowed unless
                    // the block itself threw.
                    if (handleExceptions || finalState.cause.isNotOwnTimeout(this)) {
                        throw finalState.cause
                    } else {
                        // An exception thrown by the block itself is still rethrown
                        if (result is CompletedExceptionally) throw result.cause
                        // Returns the block's own result, not the final state.
                        result
                    }
                }

                else -> finalState.unboxState()
            }
        }
    }
}

// Completes this coroutine with the cause of the dispatch failure and rethrows that cause.
private fun ScopeCoroutine<*>.handleDispatchException(exception: DispatchException): Nothing {
    // The failure is recorded in this coroutine's state before the cause propagates to the caller.
    makeCompleting(CompletedExceptionally(exception.cause))
    throw exception.cause
}

// True unless this is a timeout raised for the given coroutine itself.
private fun Throwable.isNotOwnTimeout(job: ScopeCoroutine<*>): Boolean {
    // Identity check: a timeout raised for another coroutine is never treated as this one's own.
    return !(this is TimeoutCancellationException && coroutine === job)
}
