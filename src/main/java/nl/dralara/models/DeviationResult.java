/*
 * Holds a list of disturbances together with a total count.
 */
package nl.dralara.models;

import java.util.List;

public class DeviationResult {
    public List<Disturbance> disturbances;
    public int total;
}
