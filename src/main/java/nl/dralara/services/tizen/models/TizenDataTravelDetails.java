/*
 * Leg list payload for one travel option identified by id; items stays null in the state-only
 * shape.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class TizenDataTravelDetails extends TizenData {
    @NonNull
    public final String id;

    @Nullable
    public final List<TizenDataTravelDetail> items;

    /**
     * Neither constructor takes a text, so empty_text and loading_text are always empty strings
     * for this payload.
     */
    public TizenDataTravelDetails(TizenDataState state, @NonNull String id) {
        super(state);
        this.id = id;
        this.items = null;
    }

    public TizenDataTravelDetails(TizenDataState state, @NonNull String id, @NonNull List<TizenDataTravelDetail> items) {
        super(state);
        this.id = id;
        this.items = items;
    }

    @Override
    public String toString() {
        return "TizenDataTravelDetails{" +
                "items=" + items +
                '}';
    }
}
