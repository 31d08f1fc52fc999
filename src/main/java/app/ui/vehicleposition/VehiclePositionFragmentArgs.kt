/*
 * Reads and holds the two required navigation arguments, a timetable request and a cluster code,
 * for the vehicle-position screen. fromBundle must find both keys with non-null values; otherwise
 * it throws before building the instance, and timetableRequest is checked first, so a bundle
 * lacking both reports that key.
 */
package app.ui.vehicleposition

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.services.api.model.ApiTimetableRequest

class VehiclePositionFragmentArgs(
    val timetableRequest: ApiTimetableRequest,
    val clusterCode: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VehiclePositionFragmentArgs {
            // The bundle needs this class's loader to rebuild a Parcelable or Serializable
            // ApiTimetableRequest when it is read.
            bundle.classLoader = VehiclePositionFragmentArgs::class.java.classLoader
            val timetableRequest = if (bundle.containsKey("timetableRequest")) {
                // The check is on the class, not the stored value, so it gives the same outcome on
                // every call.
                if (!Parcelable::class.java.isAssignableFrom(ApiTimetableRequest::class.java) &&
            !Serializable::class.java.isAssignableFrom(ApiTimetableRequest::class.java)) {
            throw UnsupportedOperationException(ApiTimetableRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

            // A stored value of another type fails the cast with ClassCastException; an explicit
            // null gives IllegalArgumentException.
            bundle.get("timetableRequest") as ApiTimetableRequest?
              ?: throw IllegalArgumentException("Argument \"timetableRequest\" is marked as non-null but was passed a null value.")
            } else {
              throw IllegalArgumentException("Required argument \"timetableRequest\" is missing and does not have an android:defaultValue")
            }
            val clusterCode = if (bundle.containsKey("clusterCode")) {
                // A key present with a null string is rejected just like a missing key, only with
                // a different message.
                bundle.getString("clusterCode") ?: throw IllegalArgumentException("Argument \"clusterCode\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"clusterCode\" is missing and does not have an android:defaultValue")
            }
            return VehiclePositionFragmentArgs(timetableRequest, clusterCode)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehiclePositionFragmentArgs) return false

        if (timetableRequest != other.timetableRequest) return false
        if (clusterCode != other.clusterCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timetableRequest.hashCode()
        result = 31 * result + clusterCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "VehiclePositionFragmentArgs(timetableRequest=$timetableRequest, clusterCode=$clusterCode)"
    }
}
