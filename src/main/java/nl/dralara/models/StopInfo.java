/*
 * Wraps one StopInfoCluster, which toString prints.
 */
package nl.dralara.models;

public class StopInfo {
    public StopInfoCluster cluster;

    public String toString() {
        return "StopInfo{" +
                "cluster=" + cluster +
                '}';
    }
}
