/*
 * Wraps a journey with an AdviceRequest and an integer state, and bases equality on the journey
 * id.
 */
package nl.dralara.models;

import java.io.Serializable;

public class PlannedJourney implements Serializable {
    public String id;
    public Journey journey;
    public AdviceRequest request;
    public int state;

    public PlannedJourney(Journey journey, AdviceRequest request, int state) {
        // id is copied from the journey, so equals on id and hashCode on journey.id agree while
        // neither is reassigned. A null journey throws here.
        this.id = journey.id;
        this.journey = journey;
        this.request = request;
        this.state = state;
    }

    @Override
    public boolean equals(Object t) {
        return this == t || (t instanceof PlannedJourney) && id.equals(((PlannedJourney)t).id);
    }

    @Override
    public int hashCode() {
        return journey.id.hashCode();
    }
}
