/*
 * A Journey that also carries a json string.
 */
package nl.dralara.models;

public class JourneyJson extends Journey {
    public String json;
}
