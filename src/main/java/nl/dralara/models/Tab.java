package nl.dralara.models;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of a location's departures, e.g. the buses or the trains.
 */
public class Tab implements Serializable {
    public String id;
    public String name;
    public List<Departure> departures;
}
