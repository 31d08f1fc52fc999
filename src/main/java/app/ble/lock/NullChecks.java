/*
 * A single predicate that reports whether a reference is non-null.
 */
package app.ble.lock;

public abstract class NullChecks {
    public static final boolean isNotNull(Object obj) {
        return obj != null;
    }
}
