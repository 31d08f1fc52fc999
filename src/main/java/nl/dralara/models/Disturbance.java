/*
 * A service disturbance with its texts, validity dates, affected lines and clusters. getSubTitle
 * merges the effect and measure texts into one caption.
 */
package nl.dralara.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Disturbance implements Serializable {
    public String plannerDisturbanceId;
    public String title;
    public String cause;
    public String effect;
    public String measure;
    public String operatorAdvice;
    public Date startDateTime;
    public Date endDateTime;
    public String datesString;
    public List<Line> lines;
    public List<Cluster> clusters;
    public List<ClusterRange> clusterRanges;
    public String advice;
    public List<Cluster> alternativeClusters;

    /**
     * Joins effect and measure with " - " only when both are non-null, then uppercases the first
     * letter and lowercases the rest. For example "DELAYS" and "Bus Replaces Train" give "Delays -
     * bus replaces train". An empty result, such as when both are null, returns null.
     */
    public String getSubTitle() {
        String subTitle = "";
        if (this.effect != null) {
            subTitle += this.effect;
        }

        if (this.effect != null && this.measure != null) {
            subTitle += " - ";
        }

        if (this.measure != null) {
            subTitle += this.measure;
        }

        if (subTitle.length() != 0) {
            subTitle = subTitle.substring(0, 1).toUpperCase() + subTitle.substring(1).toLowerCase();
        } else {
            subTitle = null;
        }

        return subTitle;
    }
}
