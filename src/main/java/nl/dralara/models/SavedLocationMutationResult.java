/*
 * Reports the outcome of one mutation by id, with an error string and a SavedLocation.
 */
package nl.dralara.models;

public class SavedLocationMutationResult {
    /**
     * Known error codes, to be compared with error using equals.
     */
    public static final String ERROR_ALREADY_ADDED = "AlreadyAdded";
    public static final String ERROR_ALREADY_DELETED = "AlreadyDeleted";
    public static final String ERROR_ALREADY_MODIFIED = "AlreadyModified";
    public static final String ERROR_UNKNOWN_LOCATION = "UnknownLocation";

    public String id;
    public String error;
    public SavedLocation savedLocation;
}
