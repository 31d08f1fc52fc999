/*
 * Serializable message with a title and text, tied to a line and an operator by name, with a start
 * and end Date.
 */
package nl.dralara.models;

import java.io.Serializable;
import java.util.Date;

public class ServiceMessage implements Serializable {
    public Cluster cluster;
    public Date endDateTime;
    public String id;
    public String lineName;
    public String moreInfoUrl;
    public String operatorName;
    public Date startDateTime;
    public String text;
    public String title;
}
