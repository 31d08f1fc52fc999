/*
 * Parcelable display data for a platform: its text, whether it changed, and its width class.
 */
package nl.dralara.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlatformDetails(
    val text: String? = null,
    val hasPlatformChanged: Boolean = false,
    val platformTextSize: PlatformTextSize = PlatformTextSize.Short,
) : Parcelable
