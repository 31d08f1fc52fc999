/*
 * Feature-flag check that returns true on every call.
 */
package app.home;

public abstract class AlwaysEnabledFlag {

    public static boolean isEnabled() {
        return true;
    }
}
