/*
 * Three names for one boxed Long value of 30, each assigned once in the static initializer.
 */
package app.ble.lock;

public abstract class Timeouts {
    public static final Long DEFAULT_TIMEOUT;
    public static final Long DEFAULT_TIMEOUT_ALIAS;
    public static final Long FALLBACK_TIMEOUT;

    static {
        Long timeoutSeconds = 30L;
        DEFAULT_TIMEOUT = timeoutSeconds;
        // Each field is assigned the same Long object, so comparing any two with == gives true.
        DEFAULT_TIMEOUT_ALIAS = DEFAULT_TIMEOUT;
        FALLBACK_TIMEOUT = DEFAULT_TIMEOUT_ALIAS;
    }
}
