package util.function;

/**
 * Consumer whose accept may throw the checked Exception to callers.
 */
public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
