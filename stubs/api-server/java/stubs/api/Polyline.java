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

    /** The first point of an encoded line as "lat,lon" (a plain "lat,lon" stays as it is); null stays null. */
    static String firstPoint(String encoded) {
        if (encoded == null || encoded.matches("-?[\\d.]+,\\s*-?[\\d.]+")) return encoded;
        long[] v = new long[2];
        for (int i = 0, k = 0; k < 2 && i < encoded.length(); k++) {
            int shift = 0, b;
            long r = 0;
            do {
                b = encoded.charAt(i++) - 63;
                r |= (long) (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20 && i < encoded.length());
            v[k] = (r & 1) != 0 ? ~(r >> 1) : r >> 1;
        }
        return v[0] / 1e5 + "," + v[1] / 1e5;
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
