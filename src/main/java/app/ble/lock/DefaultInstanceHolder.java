/*
 * Singleton that supplies the system wall-clock time in milliseconds through one shared instance.
 */
package app.ble.lock;

public final class DefaultInstanceHolder {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();

    private DefaultInstanceHolder() {}

    /** Wall-clock milliseconds since the Unix epoch. */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
