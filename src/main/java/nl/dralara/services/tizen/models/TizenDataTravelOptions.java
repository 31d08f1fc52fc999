/*
 * Payload listing travel options for one id. items is null in the state-only shape, and because no
 * constructor takes a text, both status texts are always empty.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class TizenDataTravelOptions extends TizenData {
    @NonNull
    public final String id;

    @Nullable
    public final List<TizenDataTravelOption> items;

    public TizenDataTravelOptions(TizenDataState state, @NonNull String id) {
        super(state);
        this.id = id;
        this.items = null;
    }

    /**
     * Stores the given list reference directly; the list is not copied here.
     */
    public TizenDataTravelOptions(TizenDataState state, @NonNull String id, @NonNull List<TizenDataTravelOption> items) {
        super(state);
        this.id = id;
        this.items = items;
    }

    @Override
    public String toString() {
        return "TizenDataTravelOptions{" +
                "id='" + id + '\'' +
                ", items=" + items +
                '}';
    }
}
