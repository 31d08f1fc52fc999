/*
 * Carries the inputs for the journey price screen across Android parcels. writeToParcel and the
 * private Parcel constructor must handle the same four fields in the same order, and CREATOR is
 * the standard entry point Android uses to rebuild the object.
 */
package nl.dralara.ui.features.journey.price

import android.os.Parcel
import android.os.Parcelable

data class JourneyPriceArgs(
  val priceInformationId: String,
  val ticketsAvailable: Boolean = false,
  val ticketsUnavailableFaqUrl: String? = null,
  val journeyId: String? = null,
) : Parcelable {

  private constructor(
    parcel: android.os.Parcel,
  ) : this(
    parcel.readString()!!,
    parcel.readInt() != 0,
    parcel.readString(),
    parcel.readString()
  )

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(this.priceInformationId)
    dest.writeInt(if (this.ticketsAvailable) 1 else 0)
    dest.writeString(this.ticketsUnavailableFaqUrl)
    dest.writeString(this.journeyId)
  }

  companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<JourneyPriceArgs> = ArgsCreator()

    class ArgsCreator : Parcelable.Creator<JourneyPriceArgs> {
      override fun createFromParcel(parcel: android.os.Parcel): JourneyPriceArgs = JourneyPriceArgs(parcel)

      override fun newArray(size: Int): Array<JourneyPriceArgs?> = arrayOfNulls(size)
    }
  }
}
