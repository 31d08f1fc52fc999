/*
 * Declares one cancel method that takes no arguments and returns nothing.
 */
package util.function;

public interface Cancelable {
    void cancel();
}
