/*
 * Models consent items as a closed set of parcelable variants, each with an int id and an optional
 * int analytics event. Each variant writes its fields to a Parcel in a fixed order, and its
 * CREATOR reads them back in that same order. List sizes and a 0/1 presence flag come before
 * variable or optional values, so the reader knows how many ints follow. Each variant's equality
 * and hashing use all of its constructor fields, while the base class adds the toggle flag and an
 * analytics key built from the variant and id.
 */
package nl.dralara.services

import android.os.Parcel
import android.os.Parcelable
import nl.dralara.R

/**
 * Each subclass passes its own toggle flag here, and the flag is not written to the parcel. It
 * comes back correctly after unparcelling only because every variant hardcodes its value.
 */
sealed class ConsentType private constructor(
    private val toggleable: Boolean
) : Parcelable {

    class IABStack(
        override val id: Int,
        val name: Int,
        val description: Int,
        val purposeIds: List<Int>,
        val specialFeatureIds: List<Int>,
        override val analyticsEvent: Int? = null
    ) : ConsentType(true) {

        override fun describeContents(): Int = 0

        /**
         * Parcel layout is id, name, description, purpose count, each purpose id, special feature
         * count, each feature id, presence flag, and then the event only when the flag is 1. For
         * example, purposeIds [1, 3], no special features and no event write id, name,
         * description, 2, 1, 3, 0, 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id)
            out.writeInt(name)
            out.writeInt(description)
            out.writeInt(purposeIds.size)
            purposeIds.forEach { out.writeInt(it) }
            out.writeInt(specialFeatureIds.size)
            specialFeatureIds.forEach { out.writeInt(it) }
            // A presence flag precedes the optional analytics event
            if (analyticsEvent == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(analyticsEvent)
            }
        }

        companion object CREATOR : Parcelable.Creator<IABStack> {
            /**
             * Kotlin evaluates constructor arguments left to right, so the reads line up with the
             * write order. MutableList(n) runs its lambda n times, pulling the next n ints. Any
             * flag other than 0 makes the reader take one more int as the event.
             */
            override fun createFromParcel(parcel: Parcel) = IABStack(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                MutableList(parcel.readInt()) { parcel.readInt() },
                MutableList(parcel.readInt()) { parcel.readInt() },
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<IABStack>(size)
        }

        /**
         * List comparison is by content and order, so purposeIds [1, 2] and [2, 1] make two stacks
         * unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IABStack) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (description != other.description) return false
            if (purposeIds != other.purposeIds) return false
            if (specialFeatureIds != other.specialFeatureIds) return false
            if (analyticsEvent != other.analyticsEvent) return false

            return true
        }

        /**
         * With id 1, name 2, description 3, two empty lists (hash 1 each) and no event, the steps
         * give 1, 33, 1026, 31807, 986018 and then 30566558. Larger values wrap silently in Int
         * arithmetic.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + name
            result = 31 * result + description
            result = 31 * result + purposeIds.hashCode()
            result = 31 * result + specialFeatureIds.hashCode()
            result = 31 * result + (analyticsEvent ?: 0)
            return result
        }

        override fun toString(): String {
            return "IABStack(id=$id, name=$name, description=$description, purposeIds=$purposeIds, specialFeatureIds=$specialFeatureIds, analyticsEvent=$analyticsEvent)"
        }
    }

    class IABPurpose(
        override val id: Int,
        override val analyticsEvent: Int? = null
    ) : ConsentType(true) {

        override fun describeContents(): Int = 0

        /**
         * Layout is the id, a presence flag, and the event only when the flag is 1, so the parcel
         * holds two or three ints.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id)
            if (analyticsEvent == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(analyticsEvent)
            }
        }

        companion object CREATOR : Parcelable.Creator<IABPurpose> {
            /**
             * The id is read first, then the flag decides whether a third int is consumed.
             */
            override fun createFromParcel(parcel: Parcel) = IABPurpose(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<IABPurpose>(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IABPurpose) return false

            if (id != other.id) return false
            if (analyticsEvent != other.analyticsEvent) return false

            return true
        }

        /**
         * Id 5 with event 7 hashes to 31 * 5 + 7 = 162, and with no event to 155. Event 0 and no
         * event give equal hashes but are still unequal under equals.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + (analyticsEvent ?: 0)
            return result
        }

        override fun toString(): String {
            return "IABPurpose(id=$id, analyticsEvent=$analyticsEvent)"
        }
    }

    class IABSpecialFeature(
        override val id: Int,
        override val analyticsEvent: Int? = null
    ) : ConsentType(true) {

        override fun describeContents(): Int = 0

        /**
         * Same layout as IABPurpose. The with block returns the Unit produced by the if-else,
         * which satisfies the override's return type.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(id)
            if (analyticsEvent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(analyticsEvent)
            }
        }

        companion object CREATOR : Parcelable.Creator<IABSpecialFeature> {
            override fun createFromParcel(parcel: Parcel) = IABSpecialFeature(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<IABSpecialFeature>(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IABSpecialFeature) return false

            if (id != other.id) return false
            if (analyticsEvent != other.analyticsEvent) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + (analyticsEvent ?: 0)
            return result
        }

        override fun toString(): String {
            return "IABSpecialFeature(id=$id, analyticsEvent=$analyticsEvent)"
        }
    }

    /**
     * The only variant that passes false, so isToggleable returns false for it alone.
     */
    class IABSpecialPurpose(
        override val id: Int,
        override val analyticsEvent: Int? = null
    ) : ConsentType(false) {

        override fun describeContents(): Int = 0

        /**
         * Same id, flag and optional event layout as the other single-id variants.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(id)
            if (analyticsEvent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(analyticsEvent)
            }
        }

        companion object CREATOR : Parcelable.Creator<IABSpecialPurpose> {
            override fun createFromParcel(parcel: Parcel) = IABSpecialPurpose(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<IABSpecialPurpose>(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IABSpecialPurpose) return false

            if (id != other.id) return false
            if (analyticsEvent != other.analyticsEvent) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + (analyticsEvent ?: 0)
            return result
        }

        override fun toString(): String {
            return "IABSpecialPurpose(id=$id, analyticsEvent=$analyticsEvent)"
        }
    }

    /**
     * The defaults only apply when the object is built in code. createFromParcel passes every
     * value it reads, so parcelled instances keep whatever was written.
     */
    class EducationalConsent(
        override val id: Int = 1,
        val name: Int = R.string.consent_setting_educational_title,
        val description: Int = R.string.consent_setting_educational_description,
        val detail: Int = R.string.consent_setting_educational_detail,
        override val analyticsEvent: Int? = null
    ) : ConsentType(true) {

        override fun describeContents(): Int = 0

        /**
         * Layout is id, name, description, detail, a presence flag, and the event only when the
         * flag is 1.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id)
            out.writeInt(name)
            out.writeInt(description)
            out.writeInt(detail)
            if (analyticsEvent == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(analyticsEvent)
            }
        }

        companion object CREATOR : Parcelable.Creator<EducationalConsent> {
            override fun createFromParcel(parcel: Parcel) = EducationalConsent(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<EducationalConsent>(size)
        }

        /**
         * Every constructor field, including detail, takes part, so two instances that differ only
         * in detail are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EducationalConsent) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (description != other.description) return false
            if (detail != other.detail) return false
            if (analyticsEvent != other.analyticsEvent) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + name
            result = 31 * result + description
            result = 31 * result + detail
            result = 31 * result + (analyticsEvent ?: 0)
            return result
        }

        override fun toString(): String {
            return "EducationalConsent(id=$id, name=$name, description=$description, detail=$detail, analyticsEvent=$analyticsEvent)"
        }
    }

    /**
     * Ids are not unique across variants: an IABPurpose and an IABSpecialFeature may share one.
     * The equals methods therefore check the concrete type first.
     */
    abstract val id: Int
    abstract val analyticsEvent: Int?

    fun isToggleable(): Boolean = toggleable

    /**
     * The type check comes first, so any other variant with id 11 still yields false.
     */
    fun isIabStackId11(): Boolean {
        return this is IABStack && id == 11
    }

    /**
     * The key uses the runtime class's simple name, which for these nested classes is just the
     * inner name. An IABPurpose with id 3 gives "IABPurpose_3".
     */
    fun getAnalyticsKey(): String {
        return javaClass.simpleName + "_" + id
    }
}
