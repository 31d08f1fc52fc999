package util.function;

import bike.donkey.lockkit.t0_2;

/**
 * Consumer whose accept may throw the checked t0_2 exception to callers.
 */
public interface ThrowingConsumer<T> {
    void accept(T t) throws t0_2;
}
