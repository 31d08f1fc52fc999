/*
 * Sending side of a channel, plus a helper that applies close's defaulted argument.
 */
package channels;

public interface SendChannel {
    boolean close(Throwable th);

    void invokeOnClose(ck.l_2 handler);

    boolean isClosedForSend();

    Object send(Object obj, Rj.e_2 continuation);

    Object trySend(Object obj);

    abstract class Defaults {
        public static boolean closeWithDefaults(SendChannel sendChannel, Throwable th, int mask, Object obj) {
            // A non-null obj throws UnsupportedOperationException; otherwise bit 1 of mask
            // replaces th with null, so mask 1 closes with no cause.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            }
            if ((mask & 1) != 0) {
                th = null;
            }
            return sendChannel.close(th);
        }
    }
}
