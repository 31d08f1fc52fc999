/*
 * Models three kinds of place a planner can use as a sealed hierarchy: a typed address with only a
 * label, the current position with optional coordinates, and a known location with an id and
 * optional details. Each subtype parcels itself field by field and has its own CREATOR that reads
 * in the same order. A reader must therefore know which subtype it is restoring, unless the
 * containing parcel stored the class name, as writeParcelable does.
 */
package nl.dralara.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import app.journey.LocationType

sealed class PlannerLocation : Parcelable {
    abstract val label: String
    /**
     * Coordinates when known. Address always returns null here, while the other subtypes take them
     * from the constructor and may also hold null.
     */
    abstract val latLong: LatLng?

    class Address(override val label: String) : PlannerLocation() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
                override fun createFromParcel(parcel: Parcel): Address {
                    return Address(
                        label = parcel.readString()!!,
                    )
                }
                override fun newArray(size: Int): Array<Address?> { return arrayOfNulls(size) }
            }
        }

        override fun describeContents(): Int {
            return 0
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Address) return false
            if (label != other.label) return false
            return true
        }

        override fun hashCode(): Int {
            var result = label.hashCode()
            return result
        }

        override fun toString(): String {
            return "Address(" +
                    "label=$label" +
                    ")"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(label)
        }

        // An address carries no coordinates, so latLong is fixed to null and is neither parcelled
        // nor part of equality.
        override val latLong: LatLng? get() = null
    }

    /**
     * As a data class, its equals, hashCode and toString are generated from label and latLong. Two
     * current positions with the same label but different coordinates are therefore unequal.
     */
    data class Current(override val label: String, override val latLong: LatLng? = null) : PlannerLocation() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Current> = object : Parcelable.Creator<Current> {
                override fun createFromParcel(parcel: Parcel): Current {
                    return Current(
                        label = parcel.readString()!!,
                        latLong = parcel.readParcelable<LatLng>(Current::class.java.classLoader),
                    )
                }
                override fun newArray(size: Int): Array<Current?> { return arrayOfNulls(size) }
            }
        }

        override fun describeContents(): Int {
            return 0
        }
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(label)
            // writeParcelable stores the class name before the coordinates, or a null marker when
            // latLong is null. readParcelable with this class's loader then returns null in that
            // case.
            dest.writeParcelable(latLong, flags)
        }
    }

    class Location(
        val id: String,
        override val label: String,
        override val latLong: LatLng? = null,
        val place: String? = null,
        val locationType: LocationType? = null,
    ) : PlannerLocation() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
                // Reads id and label as required strings, then the coordinates and place, which
                // may be null, then the flag written before the type. A flag of 0 yields null;
                // otherwise the enum name is read and resolved with valueOf.
                override fun createFromParcel(parcel: Parcel): Location {
                    return Location(
                        id = parcel.readString()!!,
                        label = parcel.readString()!!,
                        latLong = parcel.readParcelable<LatLng>(Location::class.java.classLoader),
                        place = parcel.readString(),
                        locationType = if (parcel.readInt() == 0) null else LocationType.valueOf(parcel.readString()!!),
                    )
                }
                override fun newArray(size: Int): Array<Location?> { return arrayOfNulls(size) }
            }
        }

        override fun describeContents(): Int {
            return 0
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Location) return false
            if (id != other.id) return false
            if (label != other.label) return false
            if (latLong != other.latLong) return false
            if (place != other.place) return false
            if (locationType != other.locationType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + label.hashCode()
            // Kotlin's hashCode on a nullable value returns 0 for null, so a location without
            // coordinates, place or type still hashes. For example, a null latLong makes this step
            // 31 * result + 0.
            result = 31 * result + latLong.hashCode()
            result = 31 * result + place.hashCode()
            result = 31 * result + locationType.hashCode()
            return result
        }

        override fun toString(): String {
            return "Location(" +
                    "id=$id, " +
                    "label=$label, " +
                    "latLong=$latLong, " +
                    "place=$place, " +
                    "locationType=$locationType" +
                    ")"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(label)
            dest.writeParcelable(latLong, flags)
            // writeString accepts null and readString gives it back as null, so place needs no
            // separate flag, unlike locationType.
            dest.writeString(place)
            // A leading flag marks whether a location type follows
            if (locationType == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(locationType.name)
            }
        }
    }
}
