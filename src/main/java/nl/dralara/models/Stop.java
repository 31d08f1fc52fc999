/*
 * One stop with scheduled and realtime arrival and departure Dates, a realtime state, platform
 * strings and a fallback name.
 */
package nl.dralara.models;

import java.io.Serializable;
import java.util.Date;

public class Stop implements Serializable {
    public Location location;
    public Date arrival;
    public Date departure;
    public RealtimeState realtimeState;
    public Date realtimeArrival;
    public Date realtimeDeparture;
    public String platform;
    public String platformChange;
    public String fallbackName;
}
