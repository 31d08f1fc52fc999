/*
 * Config payload built in one of two shapes: state only, with splash_image, locale and strings all
 * null, or state plus all three values set together.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class TizenDataConfig extends TizenData {

    @Nullable
    public final String splash_image;

    @Nullable
    public final TizenDataConfigLocale locale;

    @Nullable
    public final TizenDataConfigStrings strings;

    /**
     * All three fields stay null, and TizenMessage.getJson writes them as JSON nulls because it
     * serializes nulls.
     */
    public TizenDataConfig(TizenDataState state) {
        super(state);
        this.splash_image = null;
        this.locale = null;
        this.strings = null;
    }

    /**
     * No text is passed to TizenData, so empty_text and loading_text are empty strings.
     */
    public TizenDataConfig(TizenDataState state, @NonNull String splash_image, @NonNull TizenDataConfigLocale locale, @NonNull TizenDataConfigStrings strings) {
        super(state);
        this.splash_image = splash_image;
        this.locale = locale;
        this.strings = strings;
    }

    @Override
    public String toString() {
        return "TizenDataConfig{" +
                "splash_image='" + splash_image + '\'' +
                ", locale=" + locale +
                ", strings=" + strings +
                '}';
    }
}
