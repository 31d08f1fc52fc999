package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant

/**
 * One period in which a wallet item is valid. Either end may be missing; only a period with both
 * ends becomes an ApiTicketValidity.
 */
data class ApiValidityInterval(
    val from: Instant?,
    val to: Instant?,
) : Parcelable {

    fun toApiTicketValidity(): ApiTicketValidity? =
        from?.let { from -> to?.let { to -> ApiTicketValidity(from, to) } }

    override fun describeContents(): Int = 0

    // createFromParcel reads from then to, so the writes must stay in this order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(from)
        parcel.writeSerializable(to)
    }

    companion object CREATOR : Parcelable.Creator<ApiValidityInterval> {
        override fun createFromParcel(parcel: Parcel): ApiValidityInterval = ApiValidityInterval(
            parcel.readSerializable() as Instant?,
            parcel.readSerializable() as Instant?,
        )

        override fun newArray(size: Int): Array<ApiValidityInterval?> = arrayOfNulls(size)
    }
}
