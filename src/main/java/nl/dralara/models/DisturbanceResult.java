/*
 * A list of disturbances with a total count and a calamity.
 */
package nl.dralara.models;

import java.util.List;

public class DisturbanceResult {
    public int total;
    public Calamity calamity;
    public List<Disturbance> disturbances;
}
