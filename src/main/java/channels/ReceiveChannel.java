/*
 * Receiving side of a channel: cancel, suspending receive, select clause, iterator and
 * non-suspending tryReceive.
 */
package channels;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.selects.SelectClause1;

public interface ReceiveChannel {
    void cancel(CancellationException cancellationException);

    Object receive(Continuation continuation);

    SelectClause1 getOnReceive();

    ChannelIterator iterator();

    Object tryReceive();
}
