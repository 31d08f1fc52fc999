/*
 * @Parcelize-generated Parcelable that wraps a single ApiLocation so it can be passed in a Bundle.
 */
package nl.dralara.ui.features.locations.mirovan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.dralara.services.api.model.ApiLocation

@Parcelize
data class MapSelectLocation(
    val location: ApiLocation,
) : Parcelable
