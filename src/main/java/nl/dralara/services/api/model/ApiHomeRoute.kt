/*
 * Models a saved home route that Moshi decodes from JSON and that Android can pass through a
 * Parcel, with writeToParcel and Creator sharing one fixed field order.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ApiHomeRoute(
    override val type: AbstractHomeRouteType = AbstractHomeRouteType.Route,
    val id: String,
    val showHighlightIndicator: Boolean,
    val autoSwapLocations: Boolean,
    val createdBy: ApiCreatedBy,
    val options: ApiPlannerOptions,
    val numberOfJourneys: Int,
) : ApiAbstractHomeRoute(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out as type name, id, the two booleans as 1 or 0, createdBy name, the nested
     * options, then numberOfJourneys, and createFromParcel must read them in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(id)
        dest.writeInt(if (showHighlightIndicator) 1 else 0)
        dest.writeInt(if (autoSwapLocations) 1 else 0)
        dest.writeString(createdBy.name)
        options.writeToParcel(dest, flags)
        dest.writeInt(numberOfJourneys)
    }

    class Creator : Parcelable.Creator<ApiHomeRoute> {
        override fun createFromParcel(parcel: Parcel): ApiHomeRoute {
            // Arguments are evaluated left to right, including the named options argument, so the
            // reads follow the write order; a null string or an unknown enum name makes
            // construction throw.
            return ApiHomeRoute(
                AbstractHomeRouteType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                ApiCreatedBy.valueOf(parcel.readString()!!),
                options = parcelableCreator<ApiPlannerOptions>().createFromParcel(parcel),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ApiHomeRoute?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiHomeRoute> = Creator()
    }
}
