/*
 * Shows the details of a Disturbance taken from the intent. It uses the title, subTitle and
 * infoRows members inherited from MessageDetails. Each present part of the disturbance becomes one
 * header/detail row, in a fixed order: expected end, cause, advice, where, lines, changed
 * stations, operator advice. addRowsToWrapper then draws them, so a part with no data gets no row.
 */
package nl.dralara.activities;

import android.os.Bundle;
import android.view.View;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import nl.dralara.R;
import nl.dralara.models.Cluster;
import nl.dralara.models.Disturbance;
import nl.dralara.models.Line;

public class MessageDetailsDisturbance extends MessageDetails {

    /**
     * Intent extra key, prefixed with the canonical class name so it cannot clash with other
     * screens' keys; callers put a serializable Disturbance under it.
     */
    public static final String DISTURBANCE = MessageDetailsDisturbance.class.getCanonicalName() + ".disturbance";

    private Disturbance disturbance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the intent carries a Disturbance, since its fields are read without a null
        // check below.
        disturbance = (Disturbance) getIntent().getSerializableExtra(DISTURBANCE);

        /*
         * General info
         */
        title.setText(disturbance.title);
        String subTitleString = disturbance.getSubTitle();
        // Without a subtitle the view is set to GONE so it takes no space instead of showing an
        // empty line.
        if (subTitleString != null) {
            subTitle.setText(subTitleString);
        } else {
            subTitle.setVisibility(View.GONE);
        }
        // Day, full month name, year and 24-hour time; with no Locale passed, the month name
        // follows the device's default locale.
        DateFormat formatter = new SimpleDateFormat("dd MMMM yyyy HH:mm");
        // The row depends only on endDateTime, yet its text shows "from <start>" above "until
        // <end>", so startDateTime must be set whenever endDateTime is.
        if (disturbance.endDateTime != null) {
            InfoRow endDateTime = new InfoRow();
            endDateTime.header = getString(R.string.message_details_expected_end);
            endDateTime.detail = getString(R.string.message_details_from) + " " + formatter.format(disturbance.startDateTime) + "\n" +
                    getString(R.string.message_details_until) + " " + formatter.format(disturbance.endDateTime);
            infoRows.add(endDateTime);
        }
        if (disturbance.cause != null) {
            InfoRow cause = new InfoRow();
            cause.header = getString(R.string.message_details_cause);
            cause.detail = disturbance.cause;
            infoRows.add(cause);
        }
        if (disturbance.advice != null) {
            InfoRow advice = new InfoRow();
            advice.header = getString(R.string.message_details_advice);
            advice.detail = disturbance.advice;
            infoRows.add(advice);
        }

        /*
         * Clusters/lines
         */
        // Clusters
        if (disturbance.clusters.size() > 0) {
            // Each cluster adds a "point place" line, and trim afterwards drops the final newline.
            InfoRow where = new InfoRow();
            where.header = getString(R.string.message_details_where);
            where.detail = "";
            for (Cluster cluster : disturbance.clusters) {
                where.detail += cluster.fallbackPointName + " " + cluster.fallbackPlaceName + "\n";
            }
            where.detail = where.detail.trim();
            infoRows.add(where);
        }

        // Lines
        if (disturbance.lines.size() > 0) {
            // One text line per line/destination pair: a line with destinations A and B gives
            // "name A" and "name B"; lines with null destinationNames add nothing.
            InfoRow lines = new InfoRow();
            lines.header = getString(R.string.message_details_lines);
            lines.detail = "";
            for (Line line : disturbance.lines) {
                if (line.destinationNames != null) {
                    for (int i = 0; i < line.destinationNames.size(); i++) {
                        lines.detail += line.name + " " + line.destinationNames.get(i) + "\n";
                    }
                }
            }
            lines.detail = lines.detail.trim();
            // If no line had destinations the trimmed text is empty and the row is left out.
            if (lines.detail != null && lines.detail.length() > 0) {
                infoRows.add(lines);
            }
        }

        /*
         * Alternative route
         */
        if (disturbance.alternativeClusters.size() > 0) {
            InfoRow alternativeClusters = new InfoRow();
            alternativeClusters.header = getString(R.string.message_details_changed_stations);
            alternativeClusters.detail = "";
            for (Cluster cluster : disturbance.alternativeClusters) {
                // Clusters with neither name are skipped; if every one is skipped, the length
                // check below leaves the row out.
                if (cluster.fallbackPointName != null || cluster.fallbackPlaceName != null) {
                    alternativeClusters.detail += cluster.fallbackPointName + " " + cluster.fallbackPlaceName + "\n";
                }
            }
            alternativeClusters.detail = alternativeClusters.detail.trim();
            if (alternativeClusters.detail != null && alternativeClusters.detail.length() > 0) {
                infoRows.add(alternativeClusters);
            }
        }

        /*
         * Operator advice
         */
        if (disturbance.operatorAdvice != null) {
            InfoRow operatorAdvice = new InfoRow();
            operatorAdvice.header = getString(R.string.message_details_operator_advice);
            operatorAdvice.detail = disturbance.operatorAdvice;
            infoRows.add(operatorAdvice);
        }

        // Must run last, after every row has been added to infoRows.
        addRowsToWrapper();
    }

}
