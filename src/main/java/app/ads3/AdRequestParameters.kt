/*
 * Bundles what one ad request carries: slot, device details, GDPR flag, TCF string, optional
 * location and rejections.
 */
package app.ads3

import android.location.Location
import app.adslot.AdSlot
import app.device.DeviceInfo
import app.device.Rejections

data class AdRequestParameters(
    val adSlot: AdSlot,
    val deviceInfo: DeviceInfo,
    val isGdprRequired: Boolean,
    val tcfString: String,
    val location: Location?,
    val rejections: Rejections,
)
