/*
 * Describes one change to a saved location by id, with a hash, title, icon and state string.
 */
package nl.dralara.models;

public class SavedLocationMutation {
    /**
     * Allowed values for state. Since state is a plain String, nothing enforces them.
     */
    public static final String STATE_ADDED = "added";
    public static final String STATE_MODIFIED = "modified";
    public static final String STATE_DELETED = "deleted";

    public String id;
    public String hash;
    public String title;
    public String icon;
    public String state;

    public SavedLocationMutation() { }
    public SavedLocationMutation(String id) {
        this.id = id;
    }
}
