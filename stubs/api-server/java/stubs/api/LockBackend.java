/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): the bike-lock
 * SDK's own backend (app/ble/lock SdkApi, on the host that SdkConfig reads from the system property
 * dralara.lock.host): api/sdk/authentication checks the SDK token (a missing or blank one is refused
 * with 401) and api/sdk/tracked_events takes a lock event under the lock's key (the Authorization
 * header; without one, 401) and answers it back with the number it got in this run.
 */
package stubs.api;

import static stubs.api.ApiServer.is;
import static stubs.api.ApiServer.o;
import static stubs.api.ApiServer.str;

import java.time.Instant;
import java.util.Map;
import java.util.WeakHashMap;

final class LockBackend {

    private LockBackend() { }

    /** How many events each server took so far. */
    private static final Map<ApiServer, Integer> EVENTS = new WeakHashMap<>();

    /** The endpoints of this file, p without the leading "api/". */
    static Object route(ApiServer s, ApiServer.Req r, String p) {
        Map<String, Object> body = s.json(r);
        if (is(r, p, "POST", "sdk/authentication")) {
            String token = str(body.get("token"));
            if (token == null || token.isBlank()) throw new ApiServer.Fail(401, "The SDK token is missing", "Error");
            return o("token", token, "authenticated_at", Instant.now().toString());
        }
        if (is(r, p, "POST", "sdk/tracked_events")) {
            String key = r.headers.get("authorization");
            if (key == null || key.isBlank()) throw new ApiServer.Fail(401, "The lock's key is missing", "Error");
            Object event = body.get("tracked_event");
            if (!(event instanceof Map) || ((Map<?, ?>) event).get("event_name") == null)
                throw new ApiServer.Fail(422, "tracked_event.event_name is missing", "Error");
            int id;
            synchronized (EVENTS) { id = EVENTS.merge(s, 1, Integer::sum); }
            return o("id", id, "lock_key", key, "tracked_event", event);
        }
        throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " api/" + p, "Error");
    }
}
