package app.ads

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.android.gms.ads.AdSize
import nl.dralara.services.api.model.ApiAdvertisementParameters

/**
 * The ad sizes a request may fill, one per size of the parameters; a size with fluid's dimensions
 * is the fluid size.
 */
val ApiAdvertisementParameters.adSizeArray: List<AdSize>
    get() = sizes.map {
        if (it.width == AdSize.FLUID.width && it.height == AdSize.FLUID.height) AdSize.FLUID else AdSize(it.width, it.height)
    }

/**
 * The height of the tallest size, which the slot reserves while the ad loads; placeHolderHeight
 * when no size has a fixed height.
 */
val ApiAdvertisementParameters.largestAdHeight: Dp
    get() = sizes.maxOfOrNull { it.height }?.takeIf { it > 0 }?.dp ?: placeHolderHeight
