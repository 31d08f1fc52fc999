/*
 * Saved locations in a list, with an etag string.
 */
package nl.dralara.models;

import java.util.List;

public class SavedLocationsResult {
    public List<SavedLocation> savedLocations;
    public String etag;
}
