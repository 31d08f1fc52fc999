/*
 * Exposes a public static, mutable path string with the initial value "pn.r".
 */
package app.ui.ticketing;

public abstract class ResourcePathsU {
    public static String path = "pn.r";

    public ResourcePathsU() {
    }
}
