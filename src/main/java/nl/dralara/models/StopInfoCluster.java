/*
 * Groups stop details under a name, place and url, with a feedback flag. toString prints every
 * field except that flag.
 */
package nl.dralara.models;

import java.util.List;

public class StopInfoCluster {
    public String name;
    public String place;
    public String url;
    public List<StopInfoDetails> stops;
    public boolean showFeedback;

    public String toString() {
        return "StopInfo{" +
                "name=" + name +
                ", place=" + place +
                ", url=" + url +
                ", stops=" + stops +
                '}';
    }
}
