/*
 * Static feature check whose isEnabled always returns true.
 */
package fenveto;

public abstract class FenveToFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
