/*
 * Models one vehicle-ridden leg of a journey as an ApiJourneyLeg that Moshi can read from JSON and
 * Android can pass around as a Parcelable. Equality, hashing and toString all cover every
 * constructor property. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order. Nullable fields carry a 0/1
 * presence int, lists carry their size before their elements, and enums travel as their names.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import transport.ModalityType
import transport.parseModalityType
import kotlinx.parcelize.parcelableCreator

/**
 * With Moshi code generation, the constructor defaults for type, advertisementParameters and
 * occupancy apply when the JSON lacks those properties.
 */
@JsonClass(generateAdapter = true)
public class VehicleJourneyLeg
public constructor(
  override val type: AbstractJourneyLegType = AbstractJourneyLegType.Vehicle,
  override val id: String,
  public val modality: String,
  public val modalityCode: String,
  override val from: ApiJourneyLegStop,
  override val to: ApiJourneyLegStop,
  override val icon: String,
  public val intermediateStops: List<ApiJourneyLegStop>,
  public val operatorName: String,
  public val description: ApiVehicleLeg,
  public val serviceColor: ApiServiceColor?,
  public val advertisementParameters: ApiAdvertisementParameters? = null,
  public val messages: List<ApiMessage>?,
  public val ticketable: ApiTicketable?,
  public val occupancy: ApiOccupancy = ApiOccupancy.Unknown,
  public val withSurchargeTransportation: Boolean,
  public val onDemandTransportation: Boolean,
  public val wmoTransportation: Boolean,
  public val operatorCode: String,
  public val legStatus: ApiLegStatus
) : ApiJourneyLeg() {

  // True when the modality is one of the public taxi kinds
  public val isPublicTaxiLeg: Boolean
    get() = parseModalityType(modality) in arrayOf(ModalityType.PublicTaxi, ModalityType.PublicStopTaxi)

  // Compares all twenty constructor properties, including type, so two legs are equal only if
  // every field matches; the derived isPublicTaxiLeg plays no part.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VehicleJourneyLeg) return false

    if (type != other.type) return false
    if (id != other.id) return false
    if (modality != other.modality) return false
    if (modalityCode != other.modalityCode) return false
    if (from != other.from) return false
    if (to != other.to) return false
    if (icon != other.icon) return false
    if (intermediateStops != other.intermediateStops) return false
    if (operatorName != other.operatorName) return false
    if (description != other.description) return false
    if (serviceColor != other.serviceColor) return false
    if (advertisementParameters != other.advertisementParameters) return false
    if (messages != other.messages) return false
    if (ticketable != other.ticketable) return false
    if (occupancy != other.occupancy) return false
    if (withSurchargeTransportation != other.withSurchargeTransportation) return false
    if (onDemandTransportation != other.onDemandTransportation) return false
    if (wmoTransportation != other.wmoTransportation) return false
    if (operatorCode != other.operatorCode) return false
    if (legStatus != other.legStatus) return false

    return true
  }

  // Combines the same fields as equals, in the same order, with the usual multiply-by-31 step; a
  // null nullable field adds 0. Any field added to equals must also be added here.
  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + id.hashCode()
    result = 31 * result + modality.hashCode()
    result = 31 * result + modalityCode.hashCode()
    result = 31 * result + from.hashCode()
    result = 31 * result + to.hashCode()
    result = 31 * result + icon.hashCode()
    result = 31 * result + intermediateStops.hashCode()
    result = 31 * result + operatorName.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + (serviceColor?.hashCode() ?: 0)
    result = 31 * result + (advertisementParameters?.hashCode() ?: 0)
    result = 31 * result + (messages?.hashCode() ?: 0)
    result = 31 * result + (ticketable?.hashCode() ?: 0)
    result = 31 * result + occupancy.hashCode()
    result = 31 * result + withSurchargeTransportation.hashCode()
    result = 31 * result + onDemandTransportation.hashCode()
    result = 31 * result + wmoTransportation.hashCode()
    result = 31 * result + operatorCode.hashCode()
    result = 31 * result + legStatus.hashCode()
    return result
  }

  override fun describeContents(): Int = 0

  // The write order here is the read order in Creator.createFromParcel; moving, adding or dropping
  // one write shifts every later read.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type.name)
    dest.writeString(id)
    dest.writeString(modality)
    dest.writeString(modalityCode)
    from.writeToParcel(dest, flags)
    to.writeToParcel(dest, flags)
    dest.writeString(icon)
    // The size goes first so the reader knows how many stops follow; an empty list writes just 0.
    dest.writeInt(intermediateStops.size)
    intermediateStops.forEach { it.writeToParcel(dest, flags) }
    dest.writeString(operatorName)
    description.writeToParcel(dest, flags)
    // A 0 flag means null and nothing follows; a 1 flag means the value's own data follows.
    if (serviceColor == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      serviceColor.writeToParcel(dest, flags)
    }
    if (advertisementParameters == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      advertisementParameters.writeToParcel(dest, flags)
    }
    // Null and empty are kept apart: null writes 0, while an empty list writes 1 then a size of 0,
    // and the reader rebuilds each case as it was.
    if (messages == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(messages.size)
      messages.forEach { it.writeToParcel(dest, flags) }
    }
    if (ticketable == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      ticketable.writeToParcel(dest, flags)
    }
    // Enums are stored by constant name and read with valueOf, which throws
    // IllegalArgumentException if a constant was renamed between the write and the read.
    dest.writeString(occupancy.name)
    // Booleans travel as 1 or 0 and are read back as true for any nonzero int.
    dest.writeInt(if (withSurchargeTransportation) 1 else 0)
    dest.writeInt(if (onDemandTransportation) 1 else 0)
    dest.writeInt(if (wmoTransportation) 1 else 0)
    dest.writeString(operatorCode)
    dest.writeString(legStatus.name)
  }

  override fun toString(): String {
    return "VehicleJourneyLeg(" +
        "type=$type, " +
        "id=$id, " +
        "modality=$modality, " +
        "modalityCode=$modalityCode, " +
        "from=$from, " +
        "to=$to, " +
        "icon=$icon, " +
        "intermediateStops=$intermediateStops, " +
        "operatorName=$operatorName, " +
        "description=$description, " +
        "serviceColor=$serviceColor, " +
        "advertisementParameters=$advertisementParameters, " +
        "messages=$messages, " +
        "ticketable=$ticketable, " +
        "occupancy=$occupancy, " +
        "withSurchargeTransportation=$withSurchargeTransportation, " +
        "onDemandTransportation=$onDemandTransportation, " +
        "wmoTransportation=$wmoTransportation, " +
        "operatorCode=$operatorCode, " +
        "legStatus=$legStatus)"
  }

  // Rebuilds a leg from a Parcel written by writeToParcel; companion CREATOR holds an instance of
  // it.
  public class Creator : Parcelable.Creator<VehicleJourneyLeg> {
    /**
     * Named arguments are evaluated in source order, which makes the reads follow the write order;
     * each readString()!! relies on a non-null string having been written for that field.
     */
    override fun createFromParcel(parcel: Parcel): VehicleJourneyLeg =
        VehicleJourneyLeg(
            type = AbstractJourneyLegType.valueOf(parcel.readString()!!),
            id = parcel.readString()!!,
            modality = parcel.readString()!!,
            modalityCode = parcel.readString()!!,
            from = parcelableCreator<ApiJourneyLegStop>().createFromParcel(parcel),
            to = parcelableCreator<ApiJourneyLegStop>().createFromParcel(parcel),
            icon = parcel.readString()!!,
            intermediateStops = List(parcel.readInt()) {
              // The list builder calls this once per index, so the reads consume exactly the count
              // written before the stops.
              parcelableCreator<ApiJourneyLegStop>().createFromParcel(parcel)
            },
            operatorName = parcel.readString()!!,
            description = ApiVehicleLeg.CREATOR.createFromParcel(parcel),
            serviceColor = if (parcel.readInt() != 0) ApiServiceColor.CREATOR.createFromParcel(parcel) else null,
            advertisementParameters = if (parcel.readInt() != 0) ApiAdvertisementParameters.CREATOR.createFromParcel(parcel) else null,
            messages = if (parcel.readInt() != 0) {
              // This readInt is the list size, which comes after the presence flag already read
              // just above.
              List(parcel.readInt()) {
                ApiMessage.CREATOR.createFromParcel(parcel)
              }
            } else null,
            ticketable = if (parcel.readInt() != 0) parcelableCreator<ApiTicketable>().createFromParcel(parcel) else null,
            occupancy = ApiOccupancy.valueOf(parcel.readString()!!),
            withSurchargeTransportation = parcel.readInt() != 0,
            onDemandTransportation = parcel.readInt() != 0,
            wmoTransportation = parcel.readInt() != 0,
            operatorCode = parcel.readString()!!,
            legStatus = ApiLegStatus.valueOf(parcel.readString()!!)
        )

    /**
     * Returns an array of nulls of the given size, for Parcelable arrays.
     */
    override fun newArray(size: Int): Array<VehicleJourneyLeg?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VehicleJourneyLeg> = Creator()
  }
}
