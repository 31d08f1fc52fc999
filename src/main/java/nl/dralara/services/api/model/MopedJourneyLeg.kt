/*
 * Describes a moped leg of a journey as an immutable value. Moshi reads and writes it as JSON
 * through MopedJourneyLegJsonAdapter, and it can be passed in an Android Parcel. type defaults to
 * Moped and cluster to null; every other property must be supplied.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MopedJourneyLeg(
    override val type: AbstractJourneyLegType = AbstractJourneyLegType.Moped,
    override val id: String,
    override val from: ApiJourneyLegStop,
    override val to: ApiJourneyLegStop,
    override val icon: String,
    override val description: String,
    override val isPublic: Boolean,
    override val cluster: String? = null,
    override val collectionPoint: ApiSharedVehicleData?,
    override val returnPoint: ApiSharedVehicleData?,
    val modalityCode: String
) : NonOVTransportLeg(),
    Parcelable
