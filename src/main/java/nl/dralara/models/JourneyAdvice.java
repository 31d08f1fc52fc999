/*
 * Planner response holding journeys, disturbances, nearby addresses, service messages and the
 * earlier and later strings.
 */
package nl.dralara.models;

import java.util.List;

public class JourneyAdvice {
    public List<Disturbance> disturbances;
    public String showFeedbackForRegions;

    public List<Journey> journeys;

    public List<NearbyAddress> nearbyAddresses;

    public List<ServiceMessage> serviceMessages;

    public String earlier;

    public String later;
}
