/*
 * Policies for a full channel buffer: suspend, drop oldest, drop latest.
 */
package channels;

import Uj.a_2;
import Uj.b_2;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;

    private static final a_2 $ENTRIES = b_2.a(values());
}
