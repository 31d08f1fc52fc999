package fenveto;

public abstract class FenveToKeys {

    /**
     * Holds the same value as FenveToTags.className.
     */
    public static String className = "An.t";
}
