/*
 * Declares a callback that takes a key and a value and returns nothing.
 */
package util.function;

public interface BiConsumerAction<A, B> {
    void consume(A key, B value);
}
