/*
 * Shows a ServiceMessage from the intent with the MessageDetails title, infoRows and
 * addRowsToWrapper, and always hides the subtitle. Rows are added in a fixed order: explanation,
 * operator, line, start, end, location, more-info URL. Text fields count only when they hold
 * non-whitespace text, and dates only when they are non-null.
 */
package nl.dralara.activities;

import android.os.Bundle;
import android.view.View;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import nl.dralara.R;
import nl.dralara.models.ServiceMessage;

public class MessageDetailsServiceMessage extends MessageDetails {

    /**
     * Intent extra key for the serializable ServiceMessage; the value must be present, since msg
     * is used without a null check.
     */
    public static final String SERVICE_MESSAGE = MessageDetailsServiceMessage.class.getCanonicalName() + ".serviceMessage";

    private ServiceMessage msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msg = (ServiceMessage) getIntent().getSerializableExtra(SERVICE_MESSAGE);

        /*
         * General info
         */
        title.setText(msg.title);
        subTitle.setVisibility(View.GONE);

        // A whitespace-only text such as "  " counts as empty, so it adds no row.
        if (!isNullOrEmpty(msg.text)) {
            String header = getString(R.string.message_details_explanation);
            String detail = msg.text;
            infoRows.add(new InfoRow(header, detail));
        }
        if (!isNullOrEmpty(msg.operatorName)) {
            String header = getString(R.string.message_details_operator);
            String detail = msg.operatorName;
            infoRows.add(new InfoRow(header, detail));
        }
        if (!isNullOrEmpty(msg.lineName)) {
            String header = getString(R.string.message_details_line);
            String detail = msg.lineName;
            infoRows.add(new InfoRow(header, detail));
        }

        // Same pattern as the disturbance screen, in the device's default locale.
        DateFormat formatter = new SimpleDateFormat("dd MMMM yyyy HH:mm");
        if (msg.startDateTime != null) {
            String header = getString(R.string.message_details_start);
            String detail = formatter.format(msg.startDateTime);
            infoRows.add(new InfoRow(header, detail));
        }
        if (msg.endDateTime != null) {
            String header = getString(R.string.message_details_end);
            String detail = formatter.format(msg.endDateTime);
            infoRows.add(new InfoRow(header, detail));
        }
        if (msg.cluster != null) {
            String header = getString(R.string.message_details_location);
            String detail = null;
            String point = msg.cluster.fallbackPointName;
            String place = msg.cluster.fallbackPlaceName;
            // The first available form wins: the location's display name, then "point, place" when
            // both names are set, then whichever name is set. With none of these, detail stays
            // null and no location row is added.
            if (msg.cluster.location != null) {
                detail = msg.cluster.location.displayName(true, true, true);
            } else if (!isNullOrEmpty(point) && !isNullOrEmpty(place)) {
                detail = point + ", " + place;
            } else if (!isNullOrEmpty(point)) {
                detail = point;
            } else if (!isNullOrEmpty(place)) {
                detail = place;
            }
            if (detail != null) {
                infoRows.add(new InfoRow(header, detail));
            }
        }
        // The URL is shown as plain detail text like the other rows.
        if (!isNullOrEmpty(msg.moreInfoUrl)) {
            String header = getString(R.string.message_details_moreinfo);
            String detail = msg.moreInfoUrl;
            infoRows.add(new InfoRow(header, detail));
        }

        addRowsToWrapper();
    }


    /**
     * Trims before measuring, so strings of only spaces count as empty.
     */
    private boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

}
