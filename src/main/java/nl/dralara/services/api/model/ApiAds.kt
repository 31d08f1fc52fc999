/*
 * Merges the two alignment gravities, using Gravity.CENTER for any unset axis.
 */
package nl.dralara.services.api.model

import android.view.Gravity

val ApiAdvertisementParameters.adViewGravity: Int get() = (horizontalAlignment?.gravity ?: Gravity.CENTER) or (verticalAlignment?.gravity ?: Gravity.CENTER)
