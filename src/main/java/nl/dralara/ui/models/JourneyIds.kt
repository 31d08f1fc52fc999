/*
 * Wraps a list of journey id strings in a Parcelable so it can be passed in a Bundle.
 */
package nl.dralara.ui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JourneyIds(val ids: List<String>) : Parcelable
