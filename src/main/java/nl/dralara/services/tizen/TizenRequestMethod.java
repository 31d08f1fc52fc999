/*
 * Maps the method strings sent by the consumer to request kinds. from compares the input with
 * every constant in turn, matching case-sensitively, and returns null for an unknown string, which
 * the service answers as an invalid request.
 */
package nl.dralara.services.tizen;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum TizenRequestMethod {
    GET_CONFIG("get.config"),
    GET_LOCATIONS("get.my_locations"),
    GET_JOURNEYS("get.my_journeys"),
    GET_LOCATION_TRAVEL_OPTIONS("get.location_travel_options"),
    GET_JOURNEY_TRAVEL_DETAILS("get.journey_travel_details"),
    START_APP("open.screen");

    private final String method;

    TizenRequestMethod(String method) {
        this.method = method;
    }

    @NonNull
    public String getMethod() {
        return this.method;
    }

    @Nullable
    public static TizenRequestMethod from(String request) {
        for (TizenRequestMethod requestMethod : TizenRequestMethod.values()) {
            // equals is called on the constant's string, so a null request matches nothing and
            // returns null instead of throwing.
            if (requestMethod.method.equals(request)) {
                return requestMethod;
            }
        }

        return null;
    }
}
