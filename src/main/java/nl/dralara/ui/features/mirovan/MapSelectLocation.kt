/*
 * Wraps an ApiNormalLocation in a Parcelable data class so it can travel in Android bundles.
 */
package nl.dralara.ui.features.mirovan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.dralara.services.api.model.ApiNormalLocation

@Parcelize
@Suppress("MemberVisibilityCanBePrivate")
data class MapSelectLocation(val location: ApiNormalLocation) : Parcelable
