/*
 * Three boolean state queries answered by each implementation: active, connected and enabled.
 */
package app.ble.lock;

public interface Flags {
    boolean isActive();
    boolean isConnected();
    boolean isEnabled();
}
