/*
 * Cancels a consumed receive channel by delegating to ChannelCancelImpl.cancelWithCause.
 */
package channels;

public abstract class ChannelConsumer {
    public static final void cancelConsumed(ReceiveChannel receiveChannel, Throwable th) {
        ChannelCancelImpl.cancelWithCause(receiveChannel, th);
    }
}
