/*
 * Callback receiving either the loaded value or the failure exception.
 */
package nl.dralara.helpers;

public interface ResourceListener<T> {
    void onError(Exception e);
    void onSuccess(T result);
}
