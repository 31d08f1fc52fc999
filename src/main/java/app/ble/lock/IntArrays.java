/*
 * Helpers over the fixed sequence 1 to 6: a decrement that rejects zero, and a copy of leading
 * values.
 */
package app.ble.lock;

public abstract class IntArrays {
    public static final int[] values = new int[]{1, 2, 3, 4, 5, 6};

    public static int decrement(int value) {
        // Zero throws NullPointerException; any other value, negatives included, drops by one.
        if (value == 0) {
            throw null;
        } else {
            return value - 1;
        }
    }

    public static int[] copyPrefix(int length) {
        int[] result = new int[length];
        // A length above 6 makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(values, 0, result, 0, length);
        return result;
    }
}
