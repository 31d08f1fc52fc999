package nl.dralara.models;

/**
 * Represents the model of a ContinuousLeg
 *
 */
public class ContinuousLeg extends Leg {

    /**
     * Duration of the leg as "hours:minutes".
     */
    public String duration;

    /**
     * Returns the duration of this leg in minutes.
     */
    public int getDurationMinutes() {
        // A missing duration counts as zero minutes.
        if (this.duration == null) return 0;

        String[] elems = this.duration.split(":");

        // Both parts must be integers, e.g. "1:25" gives 85.
        return Integer.parseInt(elems[0])*60 + Integer.parseInt(elems[1]);
    }
}
