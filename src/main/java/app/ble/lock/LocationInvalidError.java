/*
 * One shared Error instance signals an invalid location with a fixed message.
 */
package app.ble.lock;

public final class LocationInvalidError extends Error {

    public static final LocationInvalidError INSTANCE = new LocationInvalidError();

    private LocationInvalidError() {
        super("Location is not valid!");
    }
}
