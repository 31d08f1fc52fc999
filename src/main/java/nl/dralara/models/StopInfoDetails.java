/*
 * Describes one stop's name, destination, coordinate and transports, with accessibility data split
 * into boolean flags and string values.
 */
package nl.dralara.models;

import java.util.List;

public class StopInfoDetails {
    public String name;
    public String destination;
    /**
     * The visibility flags are booleans, while the accessibility values beside them are Strings
     * whose content is not checked here.
     */
    public boolean disabledaccessibilityvisible;
    public String disabledaccessible;
    public boolean visuallyaccessibilityvisible;
    public String visuallyaccessible;
    public RdmCoord rdmcoord;
    public List<Transport> transports;

    public String toString() {
        return "StopInfo{" +
                "name=" + name +
                ", destination=" + destination +
                ", disabledaccessibilityvisible=" + disabledaccessibilityvisible +
                ", disabledaccessible=" + disabledaccessible +
                ", visuallyaccessibilityvisible=" + visuallyaccessibilityvisible +
                ", rdmcoord=" + rdmcoord +
                ", transports=" + transports +
                '}';
    }
}
