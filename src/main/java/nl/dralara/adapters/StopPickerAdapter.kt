/*
 * Renders stops as striped list rows and turns the last row into a feedback explanation. Each
 * getView call inflates a fresh row, sets its stripe colour and fills the text. It greys the row
 * when the stop's region is not among the feedback regions read from ApplicationSettings.
 */
package nl.dralara.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import nl.dralara.ApplicationSettings
import nl.dralara.R
import nl.dralara.helpers.BackwardsCompatible
import nl.dralara.models.LocationWithPlace
import nl.dralara.models.Stop

class StopPickerAdapter(context: Context, val values: Array<Stop>) : ArrayAdapter<Stop>(context, -1, values) {
    /**
     * The setting is split on commas, then trimmed and lowercased, so " NL, Be" becomes ["nl",
     * "be"]; it is read once per adapter, on first use.
     */
    val feedbackRegions: List<String> by lazy {
        ApplicationSettings().showFeedbackForRegions
                .split(',')
                .map { it.trim().lowercase() }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.list_item_stop, parent, false)

        val stopName = rowView.findViewById<TextView>(R.id.stop_name)!!

        // The parity test is the opposite of the operator list's, so here the last row always gets
        // the even colour.
        BackwardsCompatible.setBackground(rowView,
                context.resources.getDrawable(if (position % 2 == count % 2) R.color.list_item_background_odd else R.color.list_item_background_even))

        val stop = values[position]
        // The last row shows the feedback explanation instead of a stop name
        if (position == this.count - 1) {
            stopName.text = stopName.context.getString(R.string.no_feedback_explanation)
            stopName.visibility = View.VISIBLE
            stopName.maxLines = Integer.MAX_VALUE
            stopName.setSingleLine(false)
            stopName.typeface = Typeface.DEFAULT
            stopName.textSize = 14f
            stopName.isEnabled = false
            stopName.isClickable = false
            stopName.isActivated = false
        } else {
            stopName.text = stop.location.displayName(true, true, true)
        }

        // This also runs for the explanation row; stops whose location is not a LocationWithPlace
        // keep the default text colour.
        if (stop.location is LocationWithPlace) {
            // Both sides are lowercased, so the match ignores case: region code "BE" matches "be".
            val allowFeedback = feedbackRegions.contains((stop.location as LocationWithPlace).regionCode.lowercase())
            if (!allowFeedback)
                stopName.setTextColor(context.resources.getColor(R.color.Grey))
        }

        return rowView
    }
}
