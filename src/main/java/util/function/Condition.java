/*
 * Declares a predicate whose test takes one value of type T and returns a boolean.
 */
package util.function;

public interface Condition<T> {
    boolean test(T value);
}
