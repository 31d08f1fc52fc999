/*
 * Lists the first and last stops of a journey's scheduled legs and returns the tapped stop to the
 * caller. Along with the stop it sends the region, the location reference and the destination of
 * the matching leg. A tap completes only when the stop's region code is in the feedback regions
 * from ApplicationSettings; otherwise the activity stays open.
 */
package nl.dralara.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView

import java.io.Serializable

import nl.dralara.ApplicationSettings
import nl.dralara.R
import nl.dralara.adapters.StopPickerAdapter
import nl.dralara.models.Journey
import nl.dralara.models.LocationWithPlace
import nl.dralara.models.ScheduledLeg
import nl.dralara.models.Stop

class StopPickerActivity : DralaRaActivity() {
    val picker by lazy { findViewById(R.id.simple_picker) as ListView }
    val journey by lazy { intent.getSerializableExtra(JourneyAlternatives.JOURNEY) as Journey}
    /**
     * Each entry is trimmed and lowercased, so " AB, cd" becomes ["ab", "cd"], and matching
     * against a lowercased regionCode ignores case. An unset setting yields [""].
     */
    val feedbackRegions: List<String> by lazy { ApplicationSettings().showFeedbackForRegions.split(",").map { it.trim().lowercase() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_picker)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val stops = journey.legs
                .filterIsInstance<ScheduledLeg>()
                .flatMap { listOf(it.firstStop, it.lastStop) }
                .distinctBy { it.location.displayName(true, true, true) }
                .toMutableList()
        // Appended after the real stops, so it always occupies the final position that the click
        // handler checks.
        stops.add(Stop().also { it.fallbackName = "DUMMY" })

        val adapter = StopPickerAdapter(this, stops.toTypedArray())
        picker.adapter = adapter
        picker.setOnItemClickListener { _, _, position, _ ->
            val selectedStop = stops[position]

            // The last entry is the dummy placeholder; selecting it does nothing
            if (position != stops.size - 1) {
                val data = Intent()
                // Requires each real stop's location to be a LocationWithPlace with a non-null
                // regionCode; otherwise the tap throws.
                val location = selectedStop.location as LocationWithPlace
                val allowFeedback = feedbackRegions.contains(location.regionCode!!.lowercase())

                if (allowFeedback) {
                    data.putExtra("region", location.regionName)
                    data.putExtra("stop", selectedStop as Serializable)
                    data.putExtra("id", selectedStop.location.locationRef)
                    // Takes the first leg of any type whose first or last stop equals the chosen
                    // stop. A destination is added only when that leg is a ScheduledLeg.
                    journey.legs.firstOrNull { it.firstStop == selectedStop || it.lastStop == selectedStop }?.let {
                        if (it is ScheduledLeg) {
                            data.putExtra("destination", it.destination)
                        }
                    }

                    setResult(RESULT_OK, data)
                    finish()
                }
            }
        }
    }
}
