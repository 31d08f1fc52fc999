/*
 * Maps a device type number from 1 to 6 to a prefix string.
 */
package app.ble.lock;

public abstract class DevicePrefixes {

    public static String getPrefix(int d) {
        // Values outside 1 to 6 throw, since throw null raises NullPointerException.
        if (d < 1 || d > 6) {
            throw null;
        }
        // Type 6 falls through to the empty string; for example, 3 gives CK300-.
        return d == 1 ?
            "TFT100_" :
            d == 2 ?
                "FITCOO-BT" :
                d == 3 ?
                    "CK300-" :
                    d == 4 ?
                        "AXA:" :
                        d == 5 ?
                            "DonkeyRepublic" :
                            "";
    }
}
