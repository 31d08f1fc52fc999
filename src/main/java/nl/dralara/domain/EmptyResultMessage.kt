/*
 * Parcelable set of resource ids for an empty result: only messageRes is required, while the icon,
 * title and content description may be null.
 */
package nl.dralara.domain

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmptyResultMessage(
    @DrawableRes val iconRes: Int? = null,
    @StringRes val titleRes: Int? = null,
    @StringRes val messageRes: Int,
    @StringRes val contentDescription: Int? = null,
) : Parcelable
