/*
 * Channel iterator: hasNext takes a continuation, next takes none.
 */
package channels;

import kotlin.coroutines.Continuation;

public interface ChannelIterator {
    Object hasNext(Continuation continuation);

    Object next();
}
