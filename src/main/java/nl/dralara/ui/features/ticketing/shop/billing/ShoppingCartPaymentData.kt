/*
 * Holds the checkout input (email, terms acceptance, ticket count) as PaymentData that can be
 * written to and rebuilt from a Parcel, as the billing fragment receives it through navigation
 * arguments.
 */
package nl.dralara.ui.features.ticketing.shop.billing

import android.os.Parcel
import android.os.Parcelable
import adyen.payment.PaymentData

data class ShoppingCartPaymentData(
    val email: String,
    val termsAccepted: Boolean,
    val numberOfTickets: Int
) : PaymentData, Parcelable {

    override fun describeContents() = 0

    /**
     * Write order must match the read order in createFromParcel; the boolean is written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(email)
            writeInt(if (termsAccepted) 1 else 0)
            writeInt(numberOfTickets)
        }
    }

    class PaymentDataCreator : Parcelable.Creator<ShoppingCartPaymentData> {
        override fun createFromParcel(parcel: Parcel) : ShoppingCartPaymentData {
            return ShoppingCartPaymentData(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ShoppingCartPaymentData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingCartPaymentData> = PaymentDataCreator()
    }
}
