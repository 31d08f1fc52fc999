/*
 * Holds a date range and a version string, both non-null by default.
 */
package nl.dralara.models;

public class Status {
    public DateRange dateRange = new DateRange();
    public String version = "";
}
