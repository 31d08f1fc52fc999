/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): the ticket
 * wallet (wallet/*) of each user, kept in memory for the run. Its groups come from ticket orders
 * that were paid; payment is never authorised here (billing answers unpaid): only the tests' own
 * code (src/test's stubs.api.PaidOrders) puts a paid order in a wallet.
 */
package stubs.api;

import static stubs.api.ApiServer.is;
import static stubs.api.ApiServer.o;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class Wallet {

    /** Per server: each user's wallet groups, by user id. */
    private static final Map<ApiServer, Map<String, List<Map<String, Object>>>> WALLETS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private Wallet() { }

    static List<Map<String, Object>> groups(ApiServer s, String user) {
        return WALLETS.computeIfAbsent(s, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(user, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    static Object route(ApiServer s, ApiServer.Req r, String p) {
        List<Map<String, Object>> groups = groups(s, r.user);
        if (is(r, p, "GET", "wallet/totalNumberOfItems")) {
            int n = 0;
            for (Map<String, Object> g : groups) if (!"Expired".equals(state(g))) n += ((List<?>) g.get("items")).size();
            return o("totalNumberOfItems", n);
        }
        if (is(r, p, "GET", "wallet/groups")) {
            String orderId = r.q("orderId");
            List<Object> out = new ArrayList<>();
            synchronized (groups) {
                for (Map<String, Object> g : groups) if (orderId == null || orderId.equals(g.get("orderId"))) out.add(withState(g));
            }
            return o("groups", out);
        }
        if (is(r, p, "POST", "wallet/items/{}/activate")) {
            synchronized (groups) {
                for (Map<String, Object> g : groups)
                    for (Object i : (List<?>) g.get("items")) {
                        @SuppressWarnings("unchecked") Map<String, Object> item = (Map<String, Object>) i;
                        if (!r.p(0).equals(item.get("id"))) continue;
                        boolean ok = "NotActivated".equals(item.get("state"));
                        if (ok) {
                            Instant now = Instant.now();
                            item.put("state", "Activated");
                            item.put("validFrom", now.toString());
                            item.put("validTo", now.plusSeconds(60L * ((Number) item.get("validityDurationInMinutes")).intValue()).toString());
                            boolean all = true;
                            for (Object other : (List<?>) g.get("items")) all &= "Activated".equals(((Map<?, ?>) other).get("state"));
                            g.put("state", all ? "Ready" : "PartiallyActivated");
                        }
                        return o("walletItem", ok ? item : null, "success", ok, "activationFailureReason", ok ? null : "Unknown");
                    }
            }
            throw new ApiServer.Fail(404, "No wallet item " + r.p(0), "Error");
        }
        throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " " + p, "Error");
    }

    /** A group's state as of now: expired once every ticket's validity has ended. */
    private static Map<String, Object> withState(Map<String, Object> g) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(g);
        out.put("state", state(g));
        return out;
    }

    private static String state(Map<String, Object> g) {
        Map<?, ?> journey = (Map<?, ?>) g.get("journeyData");
        if (journey != null && Instant.parse((String) journey.get("arrival")).isBefore(Instant.now())) return "Expired";
        return (String) g.get("state");
    }
}
