/*
 * A location together with its list of departure tabs.
 */
package nl.dralara.models;

import java.io.Serializable;
import java.util.List;

public class DepartureResult implements Serializable {
    public Location location;
    public List<Tab> tabs;
}
