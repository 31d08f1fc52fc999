/*
 * Exposes a public static, mutable path string with the initial value "pn.r".
 */
package app.ui.ticketing;

public abstract class ResourcePathsT {
    public static String path = "pn.r";

    public ResourcePathsT() {
    }
}
