/*
 * Holds one journey's notification data and moves it across Android Parcels; writeToParcel writes
 * the fields in a fixed order that createFromParcel reads back in the same order, and
 * minutesUntilDeparture is computed from the clock on every read.
 */
package nl.dralara.services

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.TimeUnit

data class JourneyNotification(
    val journeyId: String,
    val departureTimeInMilliSec: Long,
    val title: String? = "",
    val content: String,
    var isScheduled: Boolean = false,
    val viewIsVisible: Boolean = false
) : Parcelable {

    val minutesUntilDeparture: Float
        get() {
            val currentTimeMillis = System.currentTimeMillis()
            val differenceInMillis = departureTimeInMilliSec - currentTimeMillis
            // toMinutes truncates toward zero, so 90 000 ms ahead gives 1.0 and a departure 90 000
            // ms past gives -1.0.
            val differenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(differenceInMillis)
            return differenceInMinutes.toFloat()
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(journeyId)
        parcel.writeLong(departureTimeInMilliSec)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeInt(if (isScheduled) 1 else 0)
        parcel.writeInt(if (viewIsVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JourneyNotification> {
        override fun createFromParcel(parcel: Parcel): JourneyNotification {
            // Reads must follow writeToParcel's order exactly; title may come back null, while
            // journeyId and content are asserted non-null.
            return JourneyNotification(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<JourneyNotification?> {
            return arrayOfNulls(size)
        }
    }
}
