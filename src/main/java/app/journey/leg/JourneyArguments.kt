package app.journey.leg

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The journey leg screen's arguments: the journey, and the leg to select first (null: the first leg).
 */
data class JourneyArguments(
    val journeyId: String,
    val legId: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JourneyArguments {
            // Set before any value is read, so app classes unmarshal with this class's loader.
            bundle.setClassLoader(JourneyArguments::class.java.classLoader)
            val journeyId: String = if (bundle.containsKey("journeyId")) {
                bundle.getString("journeyId")
                    ?: throw IllegalArgumentException("Argument \"journeyId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"journeyId\" is missing and does not have an android:defaultValue")
            }
            val legId: String? = if (bundle.containsKey("legId")) {
                bundle.getString("legId")
            } else {
                null
            }
            return JourneyArguments(journeyId, legId)
        }
    }
}
