/*
 * Cancels a receive channel, turning an optional cause into the CancellationException that cancel
 * takes.
 */
package channels;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.ExceptionsKt;

abstract class ChannelCancelImpl {
    public static final void cancelWithCause(ReceiveChannel receiveChannel, Throwable th) {
        CancellationException cancellationException = null;
        if (th != null) {
            // A CancellationException is passed through unchanged, keeping its own message.
            if (th instanceof CancellationException) {
                cancellationException = (CancellationException) th;
            }
            // Any other throwable goes to ExceptionsKt.CancellationException, together with the consumer-failed message and
            // th.
            if (cancellationException == null) {
                cancellationException = ExceptionsKt.CancellationException("Channel was consumed, consumer had failed", th);
            }
        }
        // With th null the exception stays null, so cancel is still called, with null, rather than
        // skipped.
        receiveChannel.cancel(cancellationException);
    }
}
