/*
 * Channel type that both sends and receives; FACTORY supplies the default buffer size.
 */
package channels;

import Dl.E_2;

public interface Channel extends SendChannel, ReceiveChannel {
    Factory FACTORY = Factory.INSTANCE;

    final class Factory {
        static final Factory INSTANCE = new Factory();
        /**
         * Set once at class load by E_2.b from this key, 64, 1 and Integer.MAX_VALUE - 1.
         */
        private static final int DEFAULT_BUFFER = E_2.b("kotlinx.coroutines.channels.defaultBuffer", 64, 1, Integer.MAX_VALUE - 1);

        private Factory() {
        }

        public final int getDefaultBuffer() {
            return DEFAULT_BUFFER;
        }
    }
}
