/*
 * Per-mutation results in a list, with an etag string.
 */
package nl.dralara.models;

import java.util.List;

public class SavedLocationMutationsResult {
    public List<SavedLocationMutationResult> savedLocationMutationResults;
    public String etag;
}
