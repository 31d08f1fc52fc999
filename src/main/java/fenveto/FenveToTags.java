package fenveto;

public abstract class FenveToTags {

    /**
     * Holds the same value as FenveToKeys.className.
     */
    public static String className = "An.t";
}
