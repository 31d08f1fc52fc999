/*
 * Holds one wallet item as received from the API. Moshi reads and writes it through
 * ApiWalletItemJsonAdapter, and a hand-written Parcelable implementation passes it between Android
 * components. The derived validitySlots and validityWindow are computed from the validity fields
 * whenever the constructor runs, whether from JSON parsing, from the Parcel creator or from copy.
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order, with
 * the same presence flags.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ApiWalletItem(
    val id: String,
    val dateTimeCreated: Instant?,
    val itemType: ApiWalletItemType,
    val productInfo: ApiProductInfo,
    val showCountdownClock: Boolean,
    @Json(name = "state") val status: ApiWalletItemStatus,
    val validFrom: Instant?,
    val validTo: Instant?,
    val validityIntervals: List<ApiValidityInterval>?,
    val validityDurationInMinutes: Int?,
    val validityDurationMessage: String?,
    val imageMediaVirgin: ApiMediaSet?,
    val imageMediaValid: ApiMediaSet?,
    val imageMediaExpired: ApiMediaSet?,
    ) : Parcelable {

    /**
     * Never empty. Intervals that toApiTicketValidity turns into null are dropped. If nothing is
     * left, the list holds one slot built from validFrom and validTo, or a single null when either
     * of them is null. Example: with intervals null, validFrom A and validTo null, the result is
     * [null].
     */
    val validitySlots: List<ApiTicketValidity?> =
        validityIntervals.orEmpty().mapNotNull { it.toApiTicketValidity() }
            .ifEmpty { listOf(validFrom?.let { from -> validTo?.let { to -> ApiTicketValidity(from, to) } }) }

    /**
     * Each end falls back separately: the start is validFrom or else the first slot's from, and
     * the end is validTo or else the last slot's to. The result is null if either end is still
     * missing. Example: validFrom null, validTo T and slots [A..B, C..D] give A..T.
     */
    val validityWindow: ApiTicketValidity? =
        validFrom
            .let { from -> from ?: validitySlots.firstOrNull()?.from }
            ?.let { from -> (validTo ?: validitySlots.lastOrNull()?.to)?.let { from to it } }
            ?.let { (from, to) -> ApiTicketValidity(from, to) }

    override fun describeContents(): Int = 0

    /**
     * Nullable fields other than the Instants and the message string are preceded by an Int flag,
     * 0 for null and 1 for present. Enums are written by name and Instants as Serializable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeSerializable(dateTimeCreated)
        dest.writeString(itemType.name)
        // productInfo is non-null, so it gets no presence flag, and ApiProductInfo's creator reads
        // its bytes straight back.
        productInfo.writeToParcel(dest, flags)
        dest.writeInt(if (showCountdownClock) 1 else 0)
        dest.writeString(status.name)
        dest.writeSerializable(validFrom)
        dest.writeSerializable(validTo)

        if (validityIntervals == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(validityIntervals.size)
            validityIntervals.forEach { it.writeToParcel(dest, flags) }
        }

        if (validityDurationInMinutes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(validityDurationInMinutes)
        }

        dest.writeString(validityDurationMessage)

        if (imageMediaVirgin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            imageMediaVirgin.writeToParcel(dest, flags)
        }

        if (imageMediaValid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            imageMediaValid.writeToParcel(dest, flags)
        }

        if (imageMediaExpired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            imageMediaExpired.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<ApiWalletItem> {
        override fun createFromParcel(parcel: Parcel): ApiWalletItem {
            // Each read must sit at the same position as its write in writeToParcel, since
            // changing one side alone shifts every later field. An enum name that matches no
            // constant makes valueOf throw IllegalArgumentException.
            val id = parcel.readString()!!
            val dateTimeCreated = parcel.readSerializable() as Instant?
            val itemType = ApiWalletItemType.valueOf(parcel.readString()!!)
            val productInfo = parcelableCreator<ApiProductInfo>().createFromParcel(parcel)
            val showCountdownClock = parcel.readInt() != 0
            val status = ApiWalletItemStatus.valueOf(parcel.readString()!!)
            val validFrom = parcel.readSerializable() as Instant?
            val validTo = parcel.readSerializable() as Instant?

            val validityIntervals =
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // Runs once per element after the presence flag and the count have been read,
                    // rebuilding the list in written order.
                    ApiValidityInterval.CREATOR.createFromParcel(parcel)
                }
            val validityDurationInMinutes = if (parcel.readInt() == 0) null else parcel.readInt()
            val validityDurationMessage = parcel.readString()

            val imageMediaVirgin = if (parcel.readInt() == 0) null else ApiMediaSet.CREATOR.createFromParcel(parcel)
            val imageMediaValid = if (parcel.readInt() == 0) null else ApiMediaSet.CREATOR.createFromParcel(parcel)
            val imageMediaExpired = if (parcel.readInt() == 0) null else ApiMediaSet.CREATOR.createFromParcel(parcel)

            // validitySlots and validityWindow are not parcelled, because the constructor
            // recomputes them from the restored fields.
            return ApiWalletItem(
                id = id,
                dateTimeCreated = dateTimeCreated,
                itemType = itemType,
                productInfo = productInfo,
                showCountdownClock = showCountdownClock,
                status = status,
                validFrom = validFrom,
                validTo = validTo,
                validityIntervals = validityIntervals,
                validityDurationInMinutes = validityDurationInMinutes,
                validityDurationMessage = validityDurationMessage,
                imageMediaVirgin = imageMediaVirgin,
                imageMediaValid = imageMediaValid,
                imageMediaExpired = imageMediaExpired
            )
        }

        override fun newArray(size: Int): Array<ApiWalletItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiWalletItem> = Creator()
    }
}
