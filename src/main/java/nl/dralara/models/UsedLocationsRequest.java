/*
 * Wraps a list of used locations. The constructor keeps the caller's list.
 */
package nl.dralara.models;

import java.util.List;

public class UsedLocationsRequest {
    public List<UsedLocation> usedLocations;

    public UsedLocationsRequest(List<UsedLocation> usedLocations) {
        this.usedLocations = usedLocations;
    }
}
