/*
 * Journey leg whose five fields default to fixed values: type Unknown, id "__UNKNOWN__", icon
 * "__NONE__" and no from or to stop. Equality and hashing cover all five fields. In a parcel the
 * fields are written in order as type name, id, each stop behind a presence flag, then icon, and
 * Creator reads them back in that same order.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class ApiUnknownJourneyLeg(
    override val type: AbstractJourneyLegType = AbstractJourneyLegType.Unknown,
    override val id: String = "__UNKNOWN__",
    override val from: ApiJourneyLegStop? = null,
    override val to: ApiJourneyLegStop? = null,
    override val icon: String = "__NONE__" // A default icon placeholder.
) : ApiJourneyLeg() {
  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApiUnknownJourneyLeg) return false
    if (type != other.type) return false
    if (id != other.id) return false
    if (from != other.from) return false
    if (to != other.to) return false
    if (icon != other.icon) return false
    return true
  }

  override fun hashCode(): Int {
    // Each field is folded in with a multiplier of 31, and a null stop contributes 0.
    var result = type.hashCode()
    result = 31 * result + id.hashCode()
    result = 31 * result + (from?.hashCode() ?: 0)
    result = 31 * result + (to?.hashCode() ?: 0)
    result = 31 * result + icon.hashCode()
    return result
  }

  override fun toString(): String {
    return "ApiUnknownJourneyLeg(" +
        "type=$type, id=$id, from=$from, to=$to, icon=$icon" +
        ")"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type.name)
    dest.writeString(id)
    // A flag of 0 marks a null stop and 1 means the stop's own data follows, so the reader knows
    // whether to parse one.
    if (from == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      from.writeToParcel(dest, flags)
    }
    if (to == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      to.writeToParcel(dest, flags)
    }
    dest.writeString(icon)
  }

  class Creator : Parcelable.Creator<ApiUnknownJourneyLeg> {
    override fun createFromParcel(parcel: Parcel): ApiUnknownJourneyLeg {
      // Reads must follow the exact order of writeToParcel. A stop is parsed only when its flag is
      // non-zero, using the ApiJourneyLegStop creator found by parcelableCreator. A null type, id
      // or icon string fails at !!.
      return ApiUnknownJourneyLeg(
          type = AbstractJourneyLegType.valueOf(parcel.readString()!!),
          id = parcel.readString()!!,
          from = parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<ApiJourneyLegStop>().createFromParcel(parcel) },
          to = parcel.readInt().takeIf { it != 0 }?.let { parcelableCreator<ApiJourneyLegStop>().createFromParcel(parcel) },
          icon = parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<ApiUnknownJourneyLeg?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ApiUnknownJourneyLeg> = Creator()
  }
}
