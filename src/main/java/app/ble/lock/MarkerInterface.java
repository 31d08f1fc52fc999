/*
 * Adds nothing to Store and only gives that contract another type name.
 */
package app.ble.lock;

public interface MarkerInterface extends Store {
}
