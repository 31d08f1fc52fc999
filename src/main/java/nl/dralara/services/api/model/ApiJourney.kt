/*
 * Holds one planned journey as the API returns it and lets it travel between Android components as
 * a Parcelable. Moshi builds instances from JSON, while the hand-written writeToParcel and the
 * CREATOR companion turn the journey into a Parcel and back. Both sides must walk the fields in
 * the same order. Nullable values carry a leading int flag, and enums travel by name.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.parcelize.parcelableCreator

/**
 * Moshi's generated adapter fills occupancy with Unknown when the JSON leaves that field out.
 */
@JsonClass(generateAdapter = true)
data class ApiJourney(
    val id: String,
    val status: ApiJourneyStatus,
    val departure: ApiPlannedActualDateTime,
    val arrival: ApiPlannedActualDateTime,
    val duration: Int,
    val numberOfChanges: Int,
    val price: ApiJourneyPrice?,
    val legIcons: List<String>,
    val message: ApiMessage?,
    val legs: List<ApiJourneyLeg>,
    val departureFullName: String,
    val arrivalFullName: String,
    val bounds: LatLngBounds,
    val shareText: String,
    val isSaved: Boolean?,
    val ticketsAvailable: Boolean?,
    val occupancy: ApiOccupancy = ApiOccupancy.Unknown,
    val co2Emission: ApiEmission,
    val banner: ApiJourneyBanner?,
    val playlistUrl: String?,
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change on one side must
     * be mirrored on the other or every later read gets misaligned data.
     */
    companion object CREATOR : Parcelable.Creator<ApiJourney> {
        /**
         * Each nullable object is preceded by an int: 0 means null and nothing follows, otherwise
         * the object's own fields follow. Enum names go through valueOf, which throws on an
         * unknown name.
         */
        override fun createFromParcel(parcel: Parcel) = ApiJourney(
            parcel.readString()!!,
            ApiJourneyStatus.valueOf(parcel.readString()!!),
            ApiPlannedActualDateTime.CREATOR.createFromParcel(parcel),
            ApiPlannedActualDateTime.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcelableCreator<ApiJourneyPrice>().createFromParcel(parcel),
            parcel.createStringArrayList()!!,
            if (parcel.readInt() == 0) null else ApiMessage.CREATOR.createFromParcel(parcel),
            mutableListOf<ApiJourneyLeg>().apply {
                // The leg count comes first. Each leg is then read with readParcelable, which
                // restores its concrete subtype, such as VehicleJourneyLeg, from the class name
                // stored in the parcel.
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(ApiJourney::class.java.classLoader)!!)
                }
            },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(ApiJourney::class.java.classLoader)!!,
            parcel.readString()!!,
            if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            ApiOccupancy.valueOf(parcel.readString()!!),
            ApiEmission.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() == 0) null else ApiJourneyBanner.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )

        /**
         * The array is sized for the framework, and its slots start out null.
         */
        override fun newArray(size: Int) = arrayOfNulls<ApiJourney?>(size)
    }

    // First non-null ticket URL among vehicle legs whose tickets are not available
    fun getTicketsUnavailableFaqUrl() =
        legs.asSequence()
            .filterIsInstance<VehicleJourneyLeg>()
            .filter { it.ticketable?.isAvailable == false }
            .mapNotNull { it.ticketable?.url }
            .firstOrNull()

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(status.name)
        departure.writeToParcel(parcel, flags)
        arrival.writeToParcel(parcel, flags)
        parcel.writeInt(duration)
        parcel.writeInt(numberOfChanges)
        if(price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            price.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(legIcons)
        if(message == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            message.writeToParcel(parcel, flags)
        }
        // The size must come before the items so the reader knows how many legs to pull.
        parcel.writeInt(legs.size)
        legs.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(departureFullName)
        parcel.writeString(arrivalFullName)
        parcel.writeParcelable(bounds, flags)
        parcel.writeString(shareText)
        // A nullable Boolean uses up to two ints. For example, false writes 1 then 0, while null
        // writes only 0, so the reader skips the second read.
        if (isSaved == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSaved) 1 else 0)
        }
        if (ticketsAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (ticketsAvailable) 1 else 0)
        }
        parcel.writeString(occupancy.name)
        co2Emission.writeToParcel(parcel, flags)
        if(banner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            banner.writeToParcel(parcel, flags)
        }
        // writeString accepts null, which is why playlistUrl is read back last without a non-null
        // assertion.
        parcel.writeString(playlistUrl)
    }
}
