/*
 * Static check whose isEnabled result is always true.
 */
package app.home.edit;

public abstract class AlwaysEnabled {
    public static boolean isEnabled() {
        return true;
    }
}
