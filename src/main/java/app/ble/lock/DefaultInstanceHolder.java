package app.ble.lock;

/**
 * The constructor is private, so INSTANCE is the only object.
 */
public final class DefaultInstanceHolder {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();

    private DefaultInstanceHolder() {}
}
