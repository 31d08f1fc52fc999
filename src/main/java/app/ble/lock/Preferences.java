package app.ble.lock;

/**
 * Name and timeout settings, exposed as accessors on top of Store.
 */
public interface Preferences extends Store {
    String getName();
    long getTimeoutMillis();
    void setName(String name);
    void setTimeoutMillis(long timeoutMillis);
}
