/*
 * Wrapper for an optional id read from a request's data object.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.Nullable;

public class TizenRequestDataId {

    @Nullable
    public final String id;

    public TizenRequestDataId(@Nullable String id) {
        this.id = id;
    }
}
