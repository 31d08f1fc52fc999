/*
 * Picks ArrayChannel or ConflatedChannel from capacity and overflow policy;
 * createChannelWithDefaults applies masked defaults, then calls createChannel.
 */
package channels;

public abstract class ChannelKt {
    public static final Channel createChannel(int capacity, BufferOverflow onBufferOverflow, ck.l_2 onUndeliveredElement) {
        // Capacity -2 with SUSPEND takes the factory default buffer; any other policy gets a
        // one-slot ConflatedChannel with that policy.
        if (capacity == -2) {
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                return new ArrayChannel(Channel.FACTORY.getDefaultBuffer(), onUndeliveredElement);
            }
            return new ConflatedChannel(1, onBufferOverflow, onUndeliveredElement);
        }
        if (capacity == -1) {
            // Capacity -1 accepts only SUSPEND and then yields one slot that drops the oldest
            // element.
            if (onBufferOverflow != BufferOverflow.SUSPEND) {
                throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            }
            return new ConflatedChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
        }
        if (capacity == 0) {
            // Capacity 0 with SUSPEND is an ArrayChannel of capacity 0; for example (0,
            // DROP_LATEST) yields ConflatedChannel(1, DROP_LATEST).
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                return new ArrayChannel(0, onUndeliveredElement);
            }
            return new ConflatedChannel(1, onBufferOverflow, onUndeliveredElement);
        }
        if (capacity == Integer.MAX_VALUE) {
            return new ArrayChannel(Integer.MAX_VALUE, onUndeliveredElement);
        }
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            return new ArrayChannel(capacity, onUndeliveredElement);
        }
        return new ConflatedChannel(capacity, onBufferOverflow, onUndeliveredElement);
    }

    // Bits of mask select which arguments take their default values.
    public static Channel createChannelWithDefaults(int capacity, BufferOverflow bufferOverflow, ck.l_2 onUndeliveredElement, int mask, Object obj) {
        // Bit 1 resets capacity to 0, bit 2 the policy to SUSPEND, bit 4 the callback to null; obj
        // is ignored. Mask 3 with (10, DROP_LATEST) gives createChannel(0, SUSPEND, ...), an
        // ArrayChannel of capacity 0.
        if ((mask & 1) != 0) {
            capacity = 0;
        }
        if ((mask & 2) != 0) {
            bufferOverflow = BufferOverflow.SUSPEND;
        }
        if ((mask & 4) != 0) {
            onUndeliveredElement = null;
        }
        return createChannel(capacity, bufferOverflow, onUndeliveredElement);
    }
}
