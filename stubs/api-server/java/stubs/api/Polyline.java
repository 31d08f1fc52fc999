/*
 * Part of stubs/api-server, the stand-in for the app's REST backend (see ApiServer): Google's
 * encoded polyline format, in which the app's Moshi adapters read map bounds and leg lines.
 */
package stubs.api;

import java.util.List;

final class Polyline {

    private Polyline() { }

    static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            put(sb, lat - lastLat);
            put(sb, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void put(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    /** The south-west and north-east corners around the points. */
    static String bounds(List<double[]> points) {
        double s = 90, w = 180, n = -90, e = -180;
        for (double[] p : points) {
            s = Math.min(s, p[0]); n = Math.max(n, p[0]);
            w = Math.min(w, p[1]); e = Math.max(e, p[1]);
        }
        return encode(List.of(new double[] {s, w}, new double[] {n, e}));
    }
}
