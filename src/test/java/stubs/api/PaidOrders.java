package stubs.api;

import static stubs.api.ApiServer.o;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The tests' own payments: the stand-in backend never takes a payment (billing answers unpaid), so
 * only a test, through these calls on the stand-in's state, has an order paid.
 */
public final class PaidOrders {

    private PaidOrders() { }

    /**
     * An order of a journey ticket for [passengers] travellers from [from] to [to], paid, now in
     * [user]'s wallet. Returns the order id.
     */
    public static String journeyTickets(ApiServer s, String user, String from, String to, Instant departure, Instant arrival, int passengers) {
        List<Map<String, Object>> groups = Wallet.groups(s, user);
        String orderId = "order-" + (groups.size() + 1), groupId = "group-" + (groups.size() + 1);
        List<Object> items = new ArrayList<>();
        for (int i = 1; i <= passengers; i++)
            items.add(o("id", groupId + "-" + i, "dateTimeCreated", Instant.now().toString(), "itemType", "JourneyTicket",
                    "productInfo", o("name", "Single journey", "icons", List.of("Train"), "conditionsUrl", null,
                            "persons", List.of(o("fullName", "Traveller " + i, "firstName", null, "lastName", null, "age", null))),
                    "showCountdownClock", false, "state", "Valid", "validFrom", departure.toString(), "validTo", arrival.toString(),
                    "validityIntervals", null, "validityDurationInMinutes", null, "validityDurationMessage", null,
                    "imageMediaVirgin", null, "imageMediaValid", null, "imageMediaExpired", null));
        groups.add(o("id", groupId, "orderId", orderId, "name", from + " - " + to, "type", "JourneyTicketGroup",
                "icons", List.of("Train"), "state", "Ready",
                "journeyData", o("modality", "Train", "fromLabel", from, "toLabel", to, "description", "Single journey",
                        "operator", null, "departure", departure.toString(), "arrival", arrival.toString(), "realTimeInfo", null),
                "itemSummaries", List.of(passengers + " x Single journey"), "items", items));
        return orderId;
    }

    /**
     * An order of [passengers] day tickets [name], valid for [minutes] once activated, paid and in
     * [user]'s wallet, none activated yet. Returns the order id.
     */
    public static String dayTickets(ApiServer s, String user, String name, int minutes, int passengers) {
        List<Map<String, Object>> groups = Wallet.groups(s, user);
        String orderId = "order-" + (groups.size() + 1), groupId = "group-" + (groups.size() + 1);
        List<Object> items = new ArrayList<>();
        for (int i = 1; i <= passengers; i++)
            items.add(o("id", groupId + "-" + i, "dateTimeCreated", Instant.now().toString(), "itemType", "DayTicket",
                    "productInfo", o("name", name, "icons", List.of("Bus"), "conditionsUrl", null,
                            "persons", List.of(o("fullName", "Traveller " + i, "firstName", null, "lastName", null, "age", null))),
                    "showCountdownClock", false, "state", "NotActivated", "validFrom", null, "validTo", null,
                    "validityIntervals", null, "validityDurationInMinutes", minutes,
                    "validityDurationMessage", "Valid for " + minutes + " minutes once activated",
                    "imageMediaVirgin", null, "imageMediaValid", null, "imageMediaExpired", null));
        groups.add(o("id", groupId, "orderId", orderId, "name", name, "type", "DayTicketGroup", "icons", List.of("Bus"),
                "state", "NotActivated", "journeyData", null, "itemSummaries", List.of(passengers + " x " + name), "items", items));
        return orderId;
    }

    /** [user]'s rental order [orderId] is paid, so it is the active rental. */
    public static void rental(ApiServer s, String user, String orderId) {
        Map<String, RentalTrip.Order> orders;
        synchronized (RentalTrip.ORDERS) {
            orders = RentalTrip.ORDERS.get(s).get(user);
        }
        synchronized (orders) {
            orders.get(orderId).paid = true;
        }
    }
}
