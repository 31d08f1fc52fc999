package nl.dralara.models;

import java.io.Serializable;
import java.util.List;

/**
 * One part of a journey: its mode of travel and the stops it passes, in order. The subclasses
 * (ContinuousLeg, ScheduledLeg) are chosen by LegDeserializer from the "type" field.
 */
public class Leg implements Serializable {
    public Mode mode;
    public List<Stop> stops;

    public Stop getFirstStop() {
        return stops == null || stops.isEmpty() ? null : stops.get(0);
    }

    public Stop getLastStop() {
        return stops == null || stops.isEmpty() ? null : stops.get(stops.size() - 1);
    }
}
