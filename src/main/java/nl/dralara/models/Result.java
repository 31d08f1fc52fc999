/*
 * Holds either a value or an exception. Each constructor sets one final field and leaves the other
 * null.
 */
package nl.dralara.models;

public class Result<T> {
    public final T result;
    public final Exception exception;

    public Result(T result) {
        this.result = result;
        this.exception = null;
    }

    public Result(Exception exception) {
        this.result = null;
        this.exception = exception;
    }
}
