package app.home;

/**
 * Holds the same string as HomeFragmentNames, in a non-final field.
 */
public abstract class HomeFragmentNamesCopy {

    // Fully qualified class name held as a string.
    public static String fragmentClassName = "nl.dralara.ui.features.home.HomeFragment";
}
