/*
 * Holds one product's details as decoded from JSON by a Moshi-generated adapter, and makes them
 * Parcelable so they can be passed through an Intent or Bundle. writeToParcel writes every field
 * in declaration order, and Creator.createFromParcel reads them back in exactly that order. The
 * nullable icon and product-link lists are written as a presence flag, then a count, then their
 * elements. Any change to the field order on one side must be made on the other side too.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class ApiCalriVikDetails(
    val id: String,
    val name: String,
    val summary: String?,
    val description: String?,
    val logoUrl: String?,
    val region: List<String>?,
    val tags: List<String>?,
    val icons: List<ApiModalityIcon>?,
    val imageUrls: List<String>?,
    val validityRules: List<String>?,
    val priceInCents: Long,
    val currency: String?,
    val productLinks: List<ApiProductLink>?,
    val isFirstNameMandatory: Boolean,
    val isLastNameMandatory: Boolean,
    val isGenderMandatory: Boolean,
    val isAgeMandatory: Boolean,
    val isDateOfBirthMandatory: Boolean,
    val isEmailMandatory: Boolean,
    val isPhoneNumberMandatory: Boolean,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ApiCalriVikDetails> = Creator()
    }

    class Creator : Parcelable.Creator<ApiCalriVikDetails> {

        /**
         * id and name use !! because writeToParcel writes them from non-null properties, so they
         * are never null here.
         */
        override fun createFromParcel(parcel: Parcel) = ApiCalriVikDetails(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            summary = parcel.readString(),
            description = parcel.readString(),
            logoUrl = parcel.readString(),
            region = parcel.createStringArrayList(),
            tags = parcel.createStringArrayList(),
            icons = if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                // Each icon is rebuilt from its enum constant name, and valueOf throws
                // IllegalArgumentException on a name that matches no constant.
                ApiModalityIcon.valueOf(parcel.readString()!!)
            },
            imageUrls = parcel.createStringArrayList(),
            validityRules = parcel.createStringArrayList(),
            priceInCents = parcel.readLong(),
            currency = parcel.readString(),
            productLinks = if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                // Each link reads its own fields from the shared parcel, so it consumes exactly
                // what its writeToParcel wrote.
                ApiProductLink.CREATOR.createFromParcel(parcel)
            },
            isFirstNameMandatory = parcel.readInt() != 0,
            isLastNameMandatory = parcel.readInt() != 0,
            isGenderMandatory = parcel.readInt() != 0,
            isAgeMandatory = parcel.readInt() != 0,
            isDateOfBirthMandatory = parcel.readInt() != 0,
            isEmailMandatory = parcel.readInt() != 0,
            isPhoneNumberMandatory = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<ApiCalriVikDetails?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(name)
        writeString(summary)
        writeString(description)
        writeString(logoUrl)
        writeStringList(region)
        writeStringList(tags)
        // Flag 0 marks null and flag 1 is followed by the size, which keeps null distinct from an
        // empty list. For example, emptyList() writes 1, 0 and reads back as an empty list.
        if (icons == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(icons.size)
            icons.forEach { writeString(it.name) }
        }
        writeStringList(imageUrls)
        writeStringList(validityRules)
        writeLong(priceInCents)
        writeString(currency)
        if (productLinks == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(productLinks.size)
            productLinks.forEach { it.writeToParcel(dest, flags) }
        }
        // Booleans are written as 1 or 0 and read back with != 0.
        writeInt(if (isFirstNameMandatory) 1 else 0)
        writeInt(if (isLastNameMandatory) 1 else 0)
        writeInt(if (isGenderMandatory) 1 else 0)
        writeInt(if (isAgeMandatory) 1 else 0)
        writeInt(if (isDateOfBirthMandatory) 1 else 0)
        writeInt(if (isEmailMandatory) 1 else 0)
        writeInt(if (isPhoneNumberMandatory) 1 else 0)
        // run returns its last expression, and Unit makes that match writeToParcel's declared
        // return type.
        Unit
    }
}
