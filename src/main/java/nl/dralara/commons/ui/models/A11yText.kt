/*
 * Pairs a display text with an accessibility description, which defaults to that text, and parcels
 * both so the pair survives a Parcel round trip.
 */
package nl.dralara.commons.ui.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * A11y Text model.
 * Encapsulates a text [CharSequence], and a [CharSequence] intended for Accessibility purposes only.
 */
data class A11yText(val text: CharSequence, val contentDescription: CharSequence = text) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match the two reads in createFromParcel. Swapping either side mixes up
        // text and description.
        TextUtils.writeToParcel(text, dest, flags)
        TextUtils.writeToParcel(contentDescription, dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<A11yText> {
        override fun createFromParcel(parcel: Parcel): A11yText {
            // Reads the text first, then the description.
            return A11yText(
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<A11yText?> {
            return arrayOfNulls(size)
        }
    }
}
