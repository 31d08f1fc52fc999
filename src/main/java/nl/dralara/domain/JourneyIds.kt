/*
 * Wraps a list of id strings in a Parcelable so it fits in a Parcel.
 */
package nl.dralara.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class JourneyIds(val ids: List<String>) : Parcelable
