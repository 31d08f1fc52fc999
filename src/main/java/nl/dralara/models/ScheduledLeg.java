/*
 * A Leg with a service, operator, destination and colour, plus lists of service message ids,
 * disturbance planner ids and attributes.
 */
package nl.dralara.models;

import java.util.List;

public class ScheduledLeg extends Leg {
    public String service;
    public Operator operator;
    public String destination;
    public List<String> serviceMessageIds;
    public List<String> disturbancePlannerIds;
    public List<Attribute> attributes;
    public String serviceColour;
}
