/*
 * Shows the operators of a journey's scheduled legs and returns the one the user taps to the
 * caller. The journey arrives as a serializable intent extra. Operators are deduplicated by name,
 * and that same list backs both the adapter labels and the click lookup, so each list position
 * maps directly to an operator.
 */
package nl.dralara.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView

import java.io.Serializable

import nl.dralara.R
import nl.dralara.adapters.OperatorPickerAdapter
import nl.dralara.models.Journey
import nl.dralara.models.ScheduledLeg

class OperatorPickerActivity : DralaRaActivity() {
    private val picker by lazy { findViewById(R.id.simple_picker) as ListView }
    val journey by lazy { intent.getSerializableExtra(JourneyAlternatives.JOURNEY) as Journey}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_picker)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // distinctBy keeps the first operator for each name, so legs run by A, B, A give [A, B].
        val operators = journey.legs
                .filterIsInstance<ScheduledLeg>()
                .map { it.operator }
                .distinctBy { it.name }

        picker.adapter = OperatorPickerAdapter(this, operators.map { it.name }.toTypedArray())
        picker.setOnItemClickListener { _, _, position, _ ->
            val selectedOperator = operators[position]
            val data = Intent()
            // The result goes back under the "operator" key with RESULT_OK.
            data.putExtra("operator", selectedOperator as Serializable)
            setResult(RESULT_OK, data)
            finish()

        }
    }
}
