/*
 * Links a location id to a list of Use entries.
 */
package nl.dralara.models;

import java.util.List;

public class UsedLocation {
    public String id;
    public List<Use> uses;
}
