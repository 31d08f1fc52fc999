/*
 * Error part of a TizenMessage, holding an optional message.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class TizenError {
    @Nullable
    private final String message;

    /**
     * Package-private empty form used by TizenMessage; the message is null and is written as JSON
     * null.
     */
    TizenError() {
        this.message = null;
    }

    public TizenError(@NonNull String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "TizenError{" +
                "message='" + message + '\'' +
                '}';
    }
}
