/*
 * Pairs an id with an address. It is serializable because SavedJourneysResult holds a list of
 * them.
 */
package nl.dralara.models;

import java.io.Serializable;

public class NearbyAddress implements Serializable {
    public String id;
    public LocationAddress nearbyAddress;
}
