/*
 * Parcelable map facility record; position and title are private, so outside code reads only id
 * and modality.
 */
package nl.dralara.domain

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import nl.dralara.services.api.model.ApiRentalModalityType

@Parcelize
data class RentalMapFacility(
    val id: String,
    val modality: ApiRentalModalityType,
    private val latLong: LatLng,
    private val title: String
) : Parcelable
