/*
 * Declares a function whose apply turns one value of type T into a result of type U.
 */
package util.function;

public interface Mapper<T, U> {
    U apply(T value);
}
