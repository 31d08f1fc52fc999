/*
 * Builds one journey mutation per planned journey, in input order.
 */
package nl.dralara.models;

import java.util.ArrayList;
import java.util.List;

public class JourneysRequest {

    public List<JourneyMutation> savedJourneyMutations = new ArrayList<>();

    public class JourneyMutation {
        public JourneyMutation(String state, String id) {
            this.state = state;
            this.id = id;
        }
        String state;
        String id;
    }
    public JourneysRequest(List<PlannedJourney> journeys) {
        for (PlannedJourney journey: journeys) {
            // A state of 1 is sent as "added", and every other state is sent as "deleted".
            this.savedJourneyMutations.add(new JourneyMutation(journey.state == 1 ? "added" : "deleted", journey.journey.id));
        }
    }
}
