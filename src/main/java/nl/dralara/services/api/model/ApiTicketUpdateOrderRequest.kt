/*
 * Carries an order id plus its ticket options, and can travel as JSON through a Moshi adapter or
 * between Android components as a Parcel. The parcel layout is the id string, then the option
 * count, then each option's own parcel data. createFromParcel reads them back in exactly that
 * order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class ApiTicketUpdateOrderRequest(
    val orderId: String,
    val ticketOptions: List<ApiTicketOption>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(orderId)
        // The count is written first so the reader knows how many option records follow. For
        // example, two options give the int 2 followed by two records.
        parcel.writeInt(ticketOptions.size)
        for (ticketOption in ticketOptions) {
            ticketOption.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ApiTicketUpdateOrderRequest> {
                override fun createFromParcel(parcel: Parcel): ApiTicketUpdateOrderRequest {
                    // A null string here throws at once. writeToParcel always writes the non-null
                    // orderId first.
                    val orderId = parcel.readString()!!
                    val ticketOptionsSize = parcel.readInt()
                    val ticketOptions =
                        ArrayList<ApiTicketOption>(ticketOptionsSize).apply {
                            repeat(ticketOptionsSize) {
                                add(ApiTicketOption.CREATOR.createFromParcel(parcel))
                            }
                        }
                    return ApiTicketUpdateOrderRequest(orderId, ticketOptions)
                }

                override fun newArray(size: Int): Array<ApiTicketUpdateOrderRequest?> = arrayOfNulls(size)
            }
    }
}
