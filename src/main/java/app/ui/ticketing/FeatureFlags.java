/*
 * Holds a single static flag check that takes no input and keeps no state.
 */
package app.ui.ticketing;

public abstract class FeatureFlags {
    public FeatureFlags() {
    }

    public static boolean isEnabled() {
        // The result is constant, so the same code runs on every call path.
        return true;
    }
}
