/*
 * Carries actual arrival and departure instants with a status, parcelled by hand with the instants
 * as Serializable values and the status stored by its enum name.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

import java.time.Instant

@JsonClass(generateAdapter = true)
public data class ApiRealTimeInfo(
  val actualArrival: Instant,
  val actualDeparture: Instant,
  val status: ApiRealTimeInfoStatus,
) : Parcelable {
  /**
   * True only for Earlier or Delayed; OnTime, Unknown and Cancelled give false. The set is rebuilt
   * on every read.
   */
  public val isEarlierOrDelayed: Boolean get() = status in setOf(
      ApiRealTimeInfoStatus.Earlier, ApiRealTimeInfoStatus.Delayed)

  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeSerializable(actualArrival)
      writeSerializable(actualDeparture)
      writeString(status.name)
    }
  }

  public companion object CREATOR : Parcelable.Creator<ApiRealTimeInfo> {
    /**
     * Reads in the order written; valueOf throws if the stored name no longer matches a constant.
     */
    public override fun createFromParcel(source: Parcel): ApiRealTimeInfo = ApiRealTimeInfo(
        actualArrival = source.readSerializable()!! as java.time.Instant,
        actualDeparture = source.readSerializable()!! as java.time.Instant,
        status = ApiRealTimeInfoStatus.valueOf(source.readString()!!),
    )

    public override fun newArray(size: Int): Array<ApiRealTimeInfo?> = arrayOfNulls(size)
}
}
