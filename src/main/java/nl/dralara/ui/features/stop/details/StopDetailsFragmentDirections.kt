/*
 * Builds the single navigation action from stop details to the vehicle-position screen. The
 * companion's factory returns a private NavDirections that turns the timetable request and cluster
 * code into the bundle that destination reads.
 */
package nl.dralara.ui.features.stop.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiTimetableRequest

/**
 * Where the stop details go: the timetable (vehicle position) of a departure.
 */
abstract class StopDetailsFragmentDirections private constructor() {
    companion object {
        /**
         * Both arguments are required and non-null.
         */
        fun actionToTimetable(timetableRequest: ApiTimetableRequest, clusterCode: String): NavDirections =
            ActionStopDetailsFragmentToVehiclePositionFragment(timetableRequest, clusterCode)
    }

    private data class ActionStopDetailsFragmentToVehiclePositionFragment(
        val timetableRequest: ApiTimetableRequest,
        val clusterCode: String,
    ) : NavDirections {
        /**
         * The navigation graph action that leads to the vehicle-position screen.
         */
        override val actionId: Int = R.id.action_stopDetailFragment_to_vehiclePositionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried before Serializable. A type that is neither throws when the
                // bundle is built, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(ApiTimetableRequest::class.java)) {
                    result.putParcelable("timetableRequest", this.timetableRequest as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApiTimetableRequest::class.java)) {
                    result.putSerializable("timetableRequest", this.timetableRequest as Serializable)
                } else {
                    throw UnsupportedOperationException(ApiTimetableRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The cluster code travels as a plain string under its own key.
                result.putString("clusterCode", this.clusterCode)
                return result
            }
    }
}
