/*
 * Carries a rental order id as Parcelable payment data. writeToParcel writes only orderId, and
 * createFromParcel reads it back in the same order. CREATOR exposes the creator as the static
 * field that Android unparcelling looks up.
 */
package nl.dralara.ui.features.rental.payment

import adyen.payment.PaymentData
import android.os.Parcel
import android.os.Parcelable

data class ReservationsPaymentData(
    val orderId: String,
) : PaymentData, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
    }


    class ReservationsPaymentDataCreator : Parcelable.Creator<ReservationsPaymentData> {

        override fun createFromParcel(parcel: Parcel): ReservationsPaymentData {
            return ReservationsPaymentData(
                orderId = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ReservationsPaymentData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReservationsPaymentData> = ReservationsPaymentDataCreator()
    }
}
