/*
 * Supplies a current time as a long from each implementation.
 */
package app.ble.lock;

public interface Clock2 {
    long now();
}
