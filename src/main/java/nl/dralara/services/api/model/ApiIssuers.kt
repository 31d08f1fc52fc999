/*
 * Pairs a nullable issuer id and name, JSON-serializable through Moshi and Parcelable.
 */
package nl.dralara.services.api.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(
    generateAdapter = true,
)
@Parcelize
data class ApiIssuers(
    val id: String?,
    val name: String?,
) : Parcelable
