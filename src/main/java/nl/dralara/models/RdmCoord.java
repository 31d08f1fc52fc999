/*
 * Holds an easting and a northing as nullable Integers, and toString prints both.
 */
package nl.dralara.models;

public class RdmCoord {
    public Integer Easting;
    public Integer Northing;

    public String toString() {
        return "RdmCoord{" +
                "Easting=" + Easting +
                ", Northing=" + Northing +
                '}';
    }
}
