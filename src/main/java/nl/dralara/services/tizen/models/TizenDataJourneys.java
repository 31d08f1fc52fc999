/*
 * Journey list payload whose four constructors combine a state with an optional list and an
 * optional status text. items stays null when no list is given, and the text goes through
 * TizenData's state-based routing.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class TizenDataJourneys extends TizenData {
    @Nullable
    public final List<TizenDataJourney> items;

    public TizenDataJourneys(@NonNull TizenDataState tizenDataState) {
        super(tizenDataState);
        this.items = null;
    }

    /**
     * Text only, no list: for example (LOADING, "Loading") sets loading_text and leaves items
     * null.
     */
    public TizenDataJourneys(@NonNull TizenDataState state, @NonNull String text) {
        super(state, text);
        this.items = null;
    }

    /**
     * No text is taken, so both status texts are empty.
     */
    public TizenDataJourneys(@NonNull TizenDataState tizenDataState,
                                    @NonNull List<TizenDataJourney> items) {
        super(tizenDataState);
        this.items = items;
    }

    public TizenDataJourneys(@NonNull TizenDataState tizenDataState,
                             @NonNull List<TizenDataJourney> items,
                             @NonNull String text) {
        super(tizenDataState, text);
        this.items = items;
    }

    @Override
    public String toString() {
        return "TizenDataPlannedJournies{" +
                "items=" + items +
                '}';
    }
}
