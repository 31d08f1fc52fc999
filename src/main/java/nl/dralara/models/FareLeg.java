/*
 * Text descriptions of one fare leg with its list of fares.
 */
package nl.dralara.models;

import java.io.Serializable;
import java.util.List;

public class FareLeg implements Serializable {
    public String modeTypeString;
    public String operatorString;
    public String locationsString;
    public List<Fare> fares;
}
