/*
 * Base for every payload placed in a TizenMessage. It carries a TizenDataState and two status
 * texts, and subclasses add their own items. The two-argument constructor routes one text
 * according to the state, so at most one of empty_text and loading_text is non-empty.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;

import java.io.Serializable;

public abstract class TizenData implements Serializable {
    @NonNull
    public final TizenDataState state;

    @NonNull
    public final String empty_text;

    @NonNull
    public final String loading_text;

    TizenData(@NonNull TizenDataState state) {
        this.state = state;
        this.empty_text = "";
        this.loading_text = "";
    }

    TizenData(@NonNull TizenDataState state, @NonNull String text) {
        this.state = state;
        // Example: (LOADING, "Searching") sets loading_text to "Searching"; (READY, "None") sets
        // empty_text to "None"; under ERROR the text is dropped.
        if(state == TizenDataState.LOADING) {
            this.empty_text = "";
            this.loading_text = text;
        } else if(state == TizenDataState.READY) {
            this.empty_text = text;
            this.loading_text = "";
        } else {
            this.empty_text = "";
            this.loading_text = "";
        }
    }

    @Override
    public String toString() {
        return "TizenData{" +
                "state=" + state +
                '}';
    }
}
