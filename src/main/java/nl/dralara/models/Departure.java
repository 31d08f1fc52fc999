/*
 * One departure row with its planned time, realtime text and state, platform and service details.
 * realtimeTextAsTime turns a minute offset into a clock time by way of offsetTime.
 */
package nl.dralara.models;

import java.io.Serializable;
import java.util.Locale;

public class Departure implements Serializable {
    public String time;
    public String destinationName;
    public String realtimeText;
    public DepartureState realtimeState;
    public String platform;
    public Boolean platformChanged;

    public Mode mode;
    public String service;
    public String operatorName;
    public String viaNames;

    public String remark;

    /**
     * For text ending in "min.", the optional leading '+' and the trailing " min." are stripped
     * and the number is added to time, which must be "HH:mm". For example "23:58" with "+5 min."
     * gives "00:03". Null or other text is returned unchanged.
     */
    public String realtimeTextAsTime() {
        if (realtimeText == null || !realtimeText.endsWith("min.")) {
            return realtimeText;
        }

        String rt = realtimeText.substring(realtimeText.charAt(0) == '+' ? 1 : 0, realtimeText.length() - 5);
        int off = Integer.parseInt(rt);

        int hour = Integer.parseInt(time.substring(0, 2));
        int min = Integer.parseInt(time.substring(3, 5));

        return offsetTime(hour, min, off);
    }

    public static String offsetTime(int hours, int minutes, int minOffset) {
        int totalMinutes = hours * 60 + minutes + minOffset;
        // The double modulo keeps negative totals in 0..1439. For example 00:10 with -15 gives
        // 1435, which formats as "23:55".
        totalMinutes = ((totalMinutes % 1440) + 1440) % 1440;
        return String.format(Locale.getDefault(), "%02d:%02d", ((totalMinutes / 60) + 24) % 24, totalMinutes % 60);
    }
}
