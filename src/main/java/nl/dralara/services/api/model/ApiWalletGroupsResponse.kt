/*
 * Top-level response that wraps a list of wallet groups and is parcelled as a size followed by
 * each group's own parcel record.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import nl.dralara.services.moshi.SkipBadElements

@JsonClass(generateAdapter = true)
data class ApiWalletGroupsResponse(
    @SkipBadElements val groups: List<ApiWalletGroup>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads this count first and then calls ApiWalletGroup.CREATOR that many
        // times, so the write order here must match.
        dest.writeInt(groups.size)
        groups.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ApiWalletGroupsResponse> {
        override fun createFromParcel(parcel: Parcel): ApiWalletGroupsResponse =
            ApiWalletGroupsResponse(
                groups = List(parcel.readInt()) { ApiWalletGroup.CREATOR.createFromParcel(parcel) },
            )

        override fun newArray(size: Int): Array<ApiWalletGroupsResponse?> = arrayOfNulls(size)
    }
}
