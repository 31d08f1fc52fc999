/*
 * Lists of used locations and locations, with an etag string.
 */
package nl.dralara.models;

import java.util.List;

public class UsedLocationsResult {
    public List<UsedLocation> usedLocations;
    public List<Location> locations;
    public String etag;
}
