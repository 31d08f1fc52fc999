/*
 * Describes a location whose type defaults to ApiLocationType.Unknown, with value equality over
 * its four properties and its own Parcelable code. writeToParcel and CREATOR must stay in step.
 * The type goes out as its enum name, then label, displayLabel and the nullable LatLng, and
 * createFromParcel reads them back in that same order into the constructor.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

/**
 * displayLabel defaults to the label argument, so a location built with only label "X" also gets
 * displayLabel "X".
 */
class ApiUnknownLocation(
    override val type: ApiLocationType = ApiLocationType.Unknown,
    override val label: String = "Unknown",
    override val displayLabel: String = label,
    override val latLong: LatLng? = null
) : ApiLocation() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiUnknownLocation) return false

        if (type != other.type) return false
        if (label != other.label) return false
        if (displayLabel != other.displayLabel) return false
        if (latLong != other.latLong) return false

        return true
    }

    /**
     * Mixes the same four properties that equals compares, so equal locations hash alike; a null
     * latLong adds 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + displayLabel.hashCode()
        result = 31 * result + (latLong?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiUnknownLocation(type=$type, label=$label, displayLabel=$displayLabel, latLong=$latLong)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(label)
        parcel.writeString(displayLabel)
        parcel.writeParcelable(latLong, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiUnknownLocation> = object : Parcelable.Creator<ApiUnknownLocation> {
            override fun createFromParcel(parcel: Parcel): ApiUnknownLocation {
                // valueOf throws IllegalArgumentException if the stored name is not a constant of
                // ApiLocationType, and each !! throws if its string is null.
                return ApiUnknownLocation(
                    ApiLocationType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(ApiUnknownLocation::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ApiUnknownLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
