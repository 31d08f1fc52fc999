/*
 * Looks up an object by Class and returns it as Object, so callers must cast.
 */
package app.ble.lock;

public interface ServiceResolver {
    public Object resolve(Class type);
}
