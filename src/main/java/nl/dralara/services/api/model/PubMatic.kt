/*
 * Holds a publisher id and a numeric profile id; Moshi serialises it and it is parcelable.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PubMatic(val publisherId: String, val profileId: Int) : Parcelable
