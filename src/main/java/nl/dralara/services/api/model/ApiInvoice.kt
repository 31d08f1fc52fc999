/*
 * An invoice with an order id, date, integer total and lines, read from JSON and passed through
 * Parcels. writeToParcel and Creator must keep the same field order: id, date as a Serializable,
 * total, line count, then each line.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import java.time.Instant
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ApiInvoice(
    val orderId: String,
    val invoiceDate: Instant,
    val totalAmount: Int,
    val invoiceLines: List<ApiInvoiceLine>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(orderId)
        parcel.writeSerializable(invoiceDate)
        parcel.writeInt(totalAmount)
        // The count goes first so the reader knows how many lines follow. An empty list writes
        // just 0.
        parcel.writeInt(invoiceLines.size)
        for (invoiceLine in invoiceLines) {
            invoiceLine.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<ApiInvoice> {
        override fun createFromParcel(parcel: Parcel): ApiInvoice =
            ApiInvoice(
                orderId = parcel.readString()!!,
                invoiceDate = parcel.readSerializable() as Instant,
                totalAmount = parcel.readInt(),
                invoiceLines =
                    parcel.readInt().let { size ->
                        ArrayList<ApiInvoiceLine>(size).apply {
                            // Each line is read with ApiInvoiceLine's own creator. This matches
                            // the direct writeToParcel calls above, which write no type header.
                            repeat(size) {
                                add(parcelableCreator<ApiInvoiceLine>().createFromParcel(parcel))
                            }
                        }
                    },
            )

        override fun newArray(size: Int): Array<ApiInvoice?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiInvoice> = Creator()
    }
}
