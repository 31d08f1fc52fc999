/*
 * Holds a mutable static class-name string, the same text as HomeEditTags.
 */
package app.home.edit;

public abstract class HomeEditKeys {

    public static String className = "Am.d0";
}
