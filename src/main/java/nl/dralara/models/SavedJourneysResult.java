/*
 * Serializable bundle of planned journeys, service messages, disturbances and nearby addresses,
 * tagged with an etag string.
 */
package nl.dralara.models;

import java.io.Serializable;
import java.util.List;

public class SavedJourneysResult implements Serializable {
    public String etag;
    public List<PlannedJourney> savedJourneys;
    public List<ServiceMessage> serviceMessages;
    public List<Disturbance> disturbances;
    public List<NearbyAddress> nearbyAddresses;
}
