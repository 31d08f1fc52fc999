/*
 * Models a transfer step between journey legs, with optional start and end stops, an icon, a
 * missed-transfer flag and an optional text. It is read from JSON through the Moshi adapter and
 * passed between Android components as a Parcelable. The Parcelable write and read code must stay
 * in step, field by field and in the same order. Equality, hashing and the text form all cover the
 * same seven constructor values.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
class TransitionJourneyLeg(
    override val type: AbstractJourneyLegType = AbstractJourneyLegType.Transition,
    override val id: String,
    override val from: ApiJourneyLegStop? = null,
    override val to: ApiJourneyLegStop? = null,
    override val icon: String,
    val missedTransfer: Boolean,
    val description: String?,
) : ApiJourneyLeg() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor value in turn, and the stops are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransitionJourneyLeg) return false
        if (type != other.type) return false
        if (id != other.id) return false
        if (from != other.from) return false
        if (to != other.to) return false
        if (icon != other.icon) return false
        if (missedTransfer != other.missedTransfer) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds in each field with the usual multiply-by-31 scheme. A null stop or description
        // adds 0, so the hash agrees with equals.
        var result = type.hashCode()
        result = result * 31 + id.hashCode()
        result = result * 31 + (from?.hashCode() ?: 0)
        result = result * 31 + (to?.hashCode() ?: 0)
        result = result * 31 + icon.hashCode()
        result = result * 31 + missedTransfer.hashCode()
        result = result * 31 + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "TransitionJourneyLeg(type=$type, id=$id, from=$from, to=$to, icon=$icon, missedTransfer=$missedTransfer, description=$description)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(id)
        // A 1 or 0 presence flag comes before each stop, and createFromParcel reads that flag to
        // decide whether stop data follows.
        if (from != null) {
            dest.writeInt(1)
            from?.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (to != null) {
            dest.writeInt(1)
            to?.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(icon)
        // The boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (missedTransfer) 1 else 0)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitionJourneyLeg> {
            // Reads the fields in exactly the order writeToParcel wrote them. The type is rebuilt
            // from its name, so an unknown name makes valueOf throw, and a null id or icon fails
            // at the !! check.
            override fun createFromParcel(parcel: Parcel): TransitionJourneyLeg = TransitionJourneyLeg(
                type = AbstractJourneyLegType.valueOf(parcel.readString()!!),
                id = parcel.readString()!!,
                from = if (parcel.readInt() == 0) null else parcelableCreator<ApiJourneyLegStop>().createFromParcel(parcel),
                to = if (parcel.readInt() == 0) null else parcelableCreator<ApiJourneyLegStop>().createFromParcel(parcel),
                icon = parcel.readString()!!,
                missedTransfer = parcel.readInt() != 0,
                description = parcel.readString()
            )


            override fun newArray(size: Int): Array<TransitionJourneyLeg?> = arrayOfNulls<TransitionJourneyLeg?>(size)
        }
    }
}
