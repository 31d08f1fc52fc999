/*
 * Groups realtime messages with detour, delay and cancellation states. A new instance starts with
 * an empty list and the NORMAL or NONE constants.
 */
package nl.dralara.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RealtimeInfo implements Serializable {
    public List<LudMessage> ludMessages = new ArrayList<>();
    public Detour detour = Detour.NORMAL;
    public Delay delays = Delay.NONE;
    public Cancellations cancellations = Cancellations.NONE;
}
