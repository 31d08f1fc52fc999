/*
 * Renders each operator name from a string array as a striped list row, inflating a fresh row on
 * every getView call.
 */
package nl.dralara.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import nl.dralara.R
import nl.dralara.helpers.BackwardsCompatible

class OperatorPickerAdapter(context: Context, val values: Array<String>) : ArrayAdapter<String>(context, -1, values) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.list_item_operator, parent, false)

        val operatorName = rowView.findViewById<TextView>(R.id.operator_name)!!

        // Stripes count from the bottom, so the last row (position count minus 1) always gets the
        // odd colour; with count 5, position 4 is odd and position 3 is even.
        BackwardsCompatible.setBackground(rowView,
                context.resources.getDrawable(if (position % 2 != count % 2) R.color.list_item_background_odd else R.color.list_item_background_even))

        operatorName.text = values[position]

        return rowView
    }
}
