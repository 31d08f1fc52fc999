/*
 * Holds a list of locations typed by their common Location base.
 */
package nl.dralara.models;

import java.util.List;

public class LocationsResult {
    public List<Location> locations;
}
