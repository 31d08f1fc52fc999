/*
 * A route with no fields beyond its type, Unknown by default, which parcels itself as the enum
 * constant's name.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable

data class ApiHomeUnknownRoute(
    override val type: AbstractHomeRouteType = AbstractHomeRouteType.Unknown,
) : ApiAbstractHomeRoute() {
    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(type.name)
    }

    class Creator : Parcelable.Creator<ApiHomeUnknownRoute> {
        /**
         * readString must return a name that writeToParcel wrote. A null throws at !!, and a name
         * matching no constant throws from valueOf.
         */
        override fun createFromParcel(parcel: Parcel): ApiHomeUnknownRoute =
            ApiHomeUnknownRoute(
                AbstractHomeRouteType.valueOf(parcel.readString()!!),
            )

        override fun newArray(size: Int): Array<ApiHomeUnknownRoute?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiHomeUnknownRoute> = Creator()
    }
}
