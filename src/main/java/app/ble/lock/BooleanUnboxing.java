/*
 * Two identical helpers turn a possibly null Boolean into a primitive, with null read as false.
 */
package app.ble.lock;

public abstract class BooleanUnboxing {

    public static final boolean orFalse(Boolean b) {
        return b == null ? false : b;
    }

    public static final boolean unboxOrFalse(Boolean value) {
        return value == null ? false : value;
    }
}
