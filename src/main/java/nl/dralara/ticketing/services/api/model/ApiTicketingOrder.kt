/*
 * Makes an order both a Moshi JSON model and an Android Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order: id, price, a count and
 * then each option, a count and then each passenger, then a 0/1 flag followed by the remark only
 * when the flag is 1. Nested types write and read their own fields through their own writeToParcel
 * and createFromParcel.
 */
package nl.dralara.ticketing.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTicketingOrder(
    val id: String,
    val price: ApiTicketPriceInfo,
    val options: List<ApiTicketOption>,
    val passengers: List<ApiPersonInfo>,
    val remark: ApiTicketOrderRemark?,
):Parcelable
{
    companion object CREATOR : Parcelable.Creator<ApiTicketingOrder> {
        override fun createFromParcel(parcel: Parcel): ApiTicketingOrder =
            ApiTicketingOrder(
                id = parcel.readString()!!,
                price = ApiTicketPriceInfo.createFromParcel(parcel),
                options = parcel.let {
                    // This reads the size prefix written by writeToParcel, and a count of 0 gives
                    // an empty list; for example, a count of 2 reads two options in a row.
                    val count = it.readInt()
                    (0 until count).map { ApiTicketOption.createFromParcel(parcel) }
                },
                passengers = parcel.let {
                    val count = it.readInt()
                    (0 until count).map { ApiPersonInfo.createFromParcel(parcel) }
                },
                remark = parcel.let {
                    // A flag of 0 means nothing else was written for the remark, so nothing more
                    // is read.
                    if (parcel.readInt() != 0) {
                        ApiTicketOrderRemark.createFromParcel(parcel)
                    } else {
                        null
                    }
                }
            )

        override fun newArray(size: Int): Array<ApiTicketingOrder?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    // Each write here must match a read in createFromParcel in the same position, or every later
    // field is read from the wrong bytes.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        price.writeToParcel(out, flags)
        out.writeInt(options.size)
        options.forEach { it.writeToParcel(out, flags) }
        out.writeInt(passengers.size)
        passengers.forEach { it.writeToParcel(out, flags) }
        remark.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }
}
