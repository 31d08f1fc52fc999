package nl.dralara.models;

import java.io.Serializable;
import java.util.Date;

/**
 * How often a location was used in one week (the week's Monday).
 */
public class Use implements Serializable {
    public Date week;
    public int count;

    public Use() {
    }

    /**
     * @param week the week in seconds since the epoch, as the usedlocations table stores it
     */
    public Use(long week, int count) {
        this.week = new Date(week * 1000);
        this.count = count;
    }
}
