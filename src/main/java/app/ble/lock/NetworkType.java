/*
 * Two connection kinds, each with a display label; for example, WIFI is labelled WiFi.
 */
package app.ble.lock;

public enum NetworkType {
    CELLULAR("Cellular"),
    WIFI("WiFi");

    private final String label;

    NetworkType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
