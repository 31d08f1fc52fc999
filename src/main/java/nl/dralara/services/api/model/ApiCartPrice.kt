/*
 * Carries a cart's price, its VAT and a service fee with its VAT, each as whole cents in a Long,
 * together with a Currency, and makes the whole parcelable. Currency goes through Java
 * serialization, so the Parcel constructor casts the result of readSerializable back to Currency.
 * The four longs must be read in the same order that writeToParcel writes them.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import java.util.Currency

@JsonClass(generateAdapter = true)
data class ApiCartPrice(
    val priceInCents: Long,
    val priceVatInCents: Long,
    val serviceFeeInCents: Long,
    val serviceFeeVatInCents: Long,
    val currency: Currency,
) : Parcelable {
    /**
     * If the entry read here is null or not a Currency, the cast throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readSerializable() as Currency
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(priceInCents)
        dest.writeLong(priceVatInCents)
        dest.writeLong(serviceFeeInCents)
        dest.writeLong(serviceFeeVatInCents)
        dest.writeSerializable(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiCartPrice> {
        override fun createFromParcel(parcel: Parcel): ApiCartPrice {
            return ApiCartPrice(parcel)
        }

        override fun newArray(size: Int): Array<ApiCartPrice?> {
            return arrayOfNulls(size)
        }
    }
}
