/*
 * Wraps a list of mutations. The constructor keeps the caller's list rather than a copy.
 */
package nl.dralara.models;

import java.util.List;

public class SavedLocationMutationsRequest {
    public List<SavedLocationMutation> savedLocationMutations;

    public SavedLocationMutationsRequest(List<SavedLocationMutation> savedLocationMutations) {
        this.savedLocationMutations = savedLocationMutations;
    }
}
