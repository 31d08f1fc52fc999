/*
 * Holds a mutable static class-name string, the same text as HomeEditKeys.
 */
package app.home.edit;

public abstract class HomeEditTags {

    public static String className = "Am.d0";
}
