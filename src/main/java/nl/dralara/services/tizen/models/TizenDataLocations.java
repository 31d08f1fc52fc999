/*
 * Location list payload with the same four constructor shapes as the journey list: state alone,
 * state with text, state with a list, or all three. items is null unless a list is passed.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class TizenDataLocations extends TizenData {
    @Nullable
    public final List<TizenDataLocation> items;

    public TizenDataLocations(@NonNull TizenDataState tizenDataState) {
        super(tizenDataState);
        this.items = null;
    }

    /**
     * The text follows TizenData's routing: under READY it becomes empty_text, under LOADING it
     * becomes loading_text, and under ERROR it is dropped.
     */
    public TizenDataLocations(@NonNull TizenDataState state, @NonNull String text) {
        super(state, text);
        this.items = null;
    }

    public TizenDataLocations(@NonNull TizenDataState tizenDataState,
                                    @NonNull List<TizenDataLocation> items) {
        super(tizenDataState);
        this.items = items;
    }

    public TizenDataLocations(@NonNull TizenDataState tizenDataState,
                                    @NonNull List<TizenDataLocation> items,
                                    @NonNull String text) {
        super(tizenDataState, text);
        this.items = items;
    }

    @Override
    public String toString() {
        return "TizenDataLocations{" +
                "items=" + items +
                '}';
    }
}
