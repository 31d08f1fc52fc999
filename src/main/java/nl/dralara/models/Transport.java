/*
 * Holds a transport type and a Product string, and toString prints both.
 */
package nl.dralara.models;

public class Transport {
    public String type;
    public String Product;

    public String toString() {
        return "Transport{" +
                "type=" + type +
                ", Product=" + Product +
                '}';
    }
}
