/*
 * Wraps the list of ticket groups in a ticket overview, parsed by Moshi and passed between Android
 * components as a Parcel. The parcel holds a group count followed by each group in
 * ApiTicketGroup's own parcel layout.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTicketOverviewResponse(
    val groups: List<ApiTicketGroup>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(groups.size)
        for (group in groups) {
            group.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ApiTicketOverviewResponse> {
        override fun createFromParcel(parcel: Parcel): ApiTicketOverviewResponse {
            val groupsSize = parcel.readInt()
            // A count of 0 gives the empty range 1..0 and an empty list; each iteration reads the
            // next group in order.
            val groups = (1..groupsSize).map {
                ApiTicketGroup.createFromParcel(parcel)
            }
            return ApiTicketOverviewResponse(groups = groups)
        }

        override fun newArray(size: Int): Array<ApiTicketOverviewResponse?> {
            return arrayOfNulls(size)
        }
    }
}
