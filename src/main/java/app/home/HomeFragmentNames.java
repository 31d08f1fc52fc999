package app.home;

/**
 * Holds the fragment class name in a public, non-final field.
 */
public abstract class HomeFragmentNames {

    // Fully qualified class name held as a string.
    public static String fragmentClassName = "nl.dralara.ui.features.home.HomeFragment";
}
