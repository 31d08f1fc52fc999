/*
 * Base for a coroutine that is also a Channel: each send, receive, close, iterator and select call
 * is forwarded to the channel given to the constructor, which subclasses reach through getChannel.
 * Cancelling the coroutine through cancel or N also cancels that wrapped channel with the same
 * exception.
 */
package channels;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.JobCancellationException;

import yl.F0_2;

public abstract class ChannelCoroutine extends yl.a_2 implements Channel {
    private final Channel channel;

    public ChannelCoroutine(Rj.i_2 coroutineContext, Channel channel, boolean z, boolean z2) {
        super(coroutineContext, z, z2);
        this.channel = channel;
    }

    @Override
    public void N(Throwable th) {
        // One CancellationException is built from th with F0_2.V0, so the wrapped channel and K
        // receive the same instance; the channel is cancelled first.
        CancellationException cancellationException = F0_2.V0(this, th, null, 1, null);
        this.channel.cancel(cancellationException);
        K(cancellationException);
    }

    @Override
    public Object trySend(Object obj) {
        return this.channel.trySend(obj);
    }

    @Override
    public Object send(Object obj, Rj.e_2 continuation) {
        return this.channel.send(obj, continuation);
    }

    @Override
    public void invokeOnClose(ck.l_2 handler) {
        this.channel.invokeOnClose(handler);
    }

    @Override
    public boolean close(Throwable th) {
        return this.channel.close(th);
    }

    @Override
    public boolean isClosedForSend() {
        return this.channel.isClosedForSend();
    }

    protected final Channel getChannel() {
        return this.channel;
    }

    @Override
    public ChannelIterator iterator() {
        return this.channel.iterator();
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        // Returns early once cancelled, so repeated cancel calls do nothing.
        if (isCancelled()) {
            return;
        }
        // A null argument becomes a JobCancellationException holding F0_2.h(this) and this
        // coroutine, so N never gets null.
        if (cancellationException == null) {
            cancellationException = new JobCancellationException(F0_2.h(this), null, this);
        }
        N(cancellationException);
    }

    @Override
    public Object receive(Rj.e_2 continuation) {
        return this.channel.receive(continuation);
    }

    @Override
    public Gl.g_2 getOnReceive() {
        return this.channel.getOnReceive();
    }

    @Override
    public Object tryReceive() {
        return this.channel.tryReceive();
    }
}
