/*
 * Carries an id and a SavedLocation as plain public fields.
 */
package nl.dralara.models;

public class SavedJourneyMutationsResult {
    public String id;
    public SavedLocation savedLocation;
}
