package channels;

import java.util.concurrent.CancellationException;

public interface ReceiveChannel {
    /**
     * The argument may be null; ChannelCancelImpl passes null when no cause was given.
     */
    void cancel(CancellationException cancellationException);

    Object receive(Rj.e_2 continuation);

    Gl.g_2 getOnReceive();

    ChannelIterator iterator();

    Object tryReceive();
}
