/*
 * A saved journey passed between Android components as a Parcelable. writeToParcel flattens it
 * field by field, and SavedJourneyCreator, exposed through the CREATOR field the framework looks
 * up, rebuilds it by reading the values back in the same order.
 */
package nl.dralara.ui.features.pelvirio

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import nl.dralara.domain.PlannerOptions

data class SavedJourney(
    val journeyId: String,
    val dateTimeTitle: String,
    val journeyFrom: String,
    val journeyTo: String,
    val isSelected: Boolean,
    val plannerOptions: PlannerOptions,
    val offlineJourney: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order is the parcel format: createFromParcel must read the same values in the same
     * sequence, so changing one side means changing the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(journeyId)
        writeString(dateTimeTitle)
        writeString(journeyFrom)
        writeString(journeyTo)
        // Booleans go in as 1 or 0, and the reader takes any nonzero int as true.
        writeInt(if (isSelected) 1 else 0)
        // Written inline without a class name, so the reader must call PlannerOptions' creator
        // directly at this position.
        plannerOptions.writeToParcel(dest, flags)
        writeInt(if (offlineJourney) 1 else 0)
    }

    class SavedJourneyCreator : Parcelable.Creator<SavedJourney> {
        /**
         * Each string read is forced non-null, so a null in one of the first four slots throws
         * here.
         */
        override fun createFromParcel(parcel: Parcel): SavedJourney = parcel.run {
            SavedJourney(
                journeyId = readString()!!,
                dateTimeTitle = readString()!!,
                journeyFrom = readString()!!,
                journeyTo = readString()!!,
                isSelected = readInt() != 0,
                plannerOptions = parcelableCreator<PlannerOptions>().createFromParcel(parcel),
                offlineJourney = readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SavedJourney?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedJourney> = SavedJourneyCreator()
    }
}
