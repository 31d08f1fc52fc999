package nl.dralara.services.api.model

import com.google.android.gms.ads.AdSize

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * Where and how to show an advertisement: the ad unit, the sizes it may take, extra targeting
 * values, and how the ad view is aligned in its slot (see adViewGravity); the OpenWrap publisher
 * and profile when the ad may go through OpenWrap, and the page the ad's content is mapped to.
 */
@JsonClass(generateAdapter = true)
data class ApiAdvertisementParameters(
    val unitId: String,
    val sizes: List<ApiAdvertisementSize>,
    val extras: Map<String, List<String>>? = null,
    val horizontalAlignment: ApiAdvertisementHorizontalAlignment? = null,
    val verticalAlignment: ApiAdvertisementVerticalAlignment? = null,
    val pubMatic: PubMatic? = null,
    val contentMappingUrl: String? = null,
) : Parcelable {

    // The write order must match createFromParcel. Nullable values are preceded by a 0/1 flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unitId)
        parcel.writeTypedList(sizes)
        if (extras == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(extras.size)
            extras.forEach { (key, values) ->
                parcel.writeString(key)
                parcel.writeStringList(values)
            }
        }
        parcel.writeString(horizontalAlignment?.name)
        parcel.writeString(verticalAlignment?.name)
        if (pubMatic == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pubMatic.writeToParcel(parcel, flags)
        }
        parcel.writeString(contentMappingUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiAdvertisementParameters> {
        override fun createFromParcel(parcel: Parcel): ApiAdvertisementParameters = ApiAdvertisementParameters(
            unitId = parcel.readString()!!,
            sizes = parcel.createTypedArrayList(parcelableCreator<ApiAdvertisementSize>())!!,
            extras = if (parcel.readInt() == 0) null else {
                List(parcel.readInt()) { parcel.readString()!! to parcel.createStringArrayList()!! }.toMap()
            },
            horizontalAlignment = parcel.readString()?.let { ApiAdvertisementHorizontalAlignment.valueOf(it) },
            verticalAlignment = parcel.readString()?.let { ApiAdvertisementVerticalAlignment.valueOf(it) },
            pubMatic = if (parcel.readInt() == 0) null else parcelableCreator<PubMatic>().createFromParcel(parcel),
            contentMappingUrl = parcel.readString(),
        )

        override fun newArray(size: Int): Array<ApiAdvertisementParameters?> = arrayOfNulls(size)

        /**
         * The planner list's ad in the given unit, sized to fit its row (fluid), with the given
         * targeting.
         */
        fun plannerAd(unitId: String, extras: Map<String, List<String>>) = ApiAdvertisementParameters(
            unitId,
            listOf(ApiAdvertisementSize(AdSize.FLUID.width, AdSize.FLUID.height)),
            extras,
        )
    }
}
