/*
 * Builds navigation directions from the stop detail screen. The companion factory wraps a
 * timetable request and a cluster code in a private NavDirections value, and its arguments getter
 * packs both into a new Bundle each time it is read.
 */
package nl.dralara.ui.features.stop_details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.services.api.model.ApiTimetableRequest

abstract class StopDetailFragmentDirections private constructor() {
    companion object {
        fun actionStopDetailFragmentToTimetableFragment(
            timetableRequest: ApiTimetableRequest,
            clusterCode: String,
        ): NavDirections =
            ActionStopDetailFragmentToVehiclePositionFragment(timetableRequest, clusterCode)
    }

    private data class ActionStopDetailFragmentToVehiclePositionFragment(
        val timetableRequest: ApiTimetableRequest,
        val clusterCode: String,
    ) : NavDirections {
        /**
         * The navigation target comes from this action id, whatever the factory method is called.
         */
        override val actionId: Int = R.id.action_stopDetailFragment_to_vehiclePositionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the class, not the instance, so the same branch runs every time.
                // Parcelable is tried first, then Serializable, and if neither fits, reading
                // arguments throws.
                if (Parcelable::class.java.isAssignableFrom(ApiTimetableRequest::class.java)) {
                    result.putParcelable("timetableRequest", this.timetableRequest as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApiTimetableRequest::class.java)) {
                    result.putSerializable("timetableRequest",
                            this.timetableRequest as Serializable)
                } else {
                    throw UnsupportedOperationException(ApiTimetableRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The Bundle keys "timetableRequest" and "clusterCode" are the names the receiving
                // side has to look up.
                result.putString("clusterCode", this.clusterCode)
                return result
            }
    }
}
