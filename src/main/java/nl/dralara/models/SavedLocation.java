/*
 * A location with its id, hash, title and icon name strings.
 */
package nl.dralara.models;

public class SavedLocation {
    public String id;
    public String hash;
    public Location location;
    public String title;
    public String icon;
}
