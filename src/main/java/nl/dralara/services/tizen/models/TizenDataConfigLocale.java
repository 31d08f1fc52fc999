/*
 * Holds a country code and a language code, both required and fixed at construction; it is
 * serialized as the locale object inside the config payload.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;

public class TizenDataConfigLocale {
    @NonNull
    public final String country_code;

    @NonNull
    public final String language_code;

    /**
     * Arguments are country first, then language.
     */
    public TizenDataConfigLocale(@NonNull String country_code, @NonNull String language_code) {
        this.country_code = country_code;
        this.language_code = language_code;
    }

    @Override
    public String toString() {
        return "TizenDataConfigLocale{" +
                "country_code='" + country_code + '\'' +
                ", language_code='" + language_code + '\'' +
                '}';
    }
}
