/*
 * An etag string plus the list of saved planned journeys.
 */
package nl.dralara.models;

import java.util.List;

public class JourneysResult {
    public String etag;
    public List<PlannedJourney> savedJourneys;
}
