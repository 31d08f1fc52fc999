/*
 * Turns an integer id into a string.
 */
package app.ble.lock;

public interface StringResolver {
    String resolve(int id);
}
