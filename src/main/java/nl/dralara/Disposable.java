package nl.dralara;

/**
 * Base interface for disposable objects
 * @summary Base interface for disposable objects
 */
public interface Disposable {

    /**
     * Dispose the current object
     */
    public abstract void dispose();
}
