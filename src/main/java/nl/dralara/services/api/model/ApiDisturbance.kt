/*
 * Holds a disturbance's id, type, title, description and subjects, and implements Parcelable by
 * hand. writeToParcel and Creator.createFromParcel must handle the same fields in the same order,
 * because a Parcel is read back in sequence with no field names.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ApiDisturbance(
  override val type: AbstractDisturbanceType = AbstractDisturbanceType.Disturbance,
  val id: String,
  val disturbanceType: ApiDisturbanceType,
  val title: String,
  val description: String,
  val subjects: List<ApiDisturbanceSubject>,
) : ApiDisturbanceItem() {
  override fun describeContents(): Int {
      return 0 
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type.name)
    dest.writeString(id)
    dest.writeString(disturbanceType.name)
    dest.writeString(title)
    dest.writeString(description)
    // The count goes first so the reader knows how many subject records follow; for example, two
    // subjects write 2 and then two records.
    dest.writeInt(subjects.size)
    for (subject in subjects) {
      subject.writeToParcel(dest, flags)
    }
  }

  class Creator : Parcelable.Creator<ApiDisturbance> {
    override fun createFromParcel(parcel: Parcel): ApiDisturbance {
      // Enums travel as their names. valueOf throws on a name with no matching constant, and !!
      // throws if a null string was read.
      val type = AbstractDisturbanceType.valueOf(parcel.readString()!!)
      val id = parcel.readString()!!
      val disturbanceType = ApiDisturbanceType.valueOf(parcel.readString()!!)
      val title = parcel.readString()!!
      val description = parcel.readString()!!
      val size = parcel.readInt()
      val subjects = ArrayList<ApiDisturbanceSubject>(size)
      repeat(size) {
        subjects.add(parcelableCreator<ApiDisturbanceSubject>().createFromParcel(parcel))
      }
      return ApiDisturbance(
        type = type,
        id = id,
        disturbanceType = disturbanceType,
        title = title,
        description = description,
        subjects = subjects,
      )
    }

    override fun newArray(size: Int): Array<ApiDisturbance?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ApiDisturbance> = Creator()
  }
}
