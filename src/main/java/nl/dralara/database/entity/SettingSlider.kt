/*
 * Holds a slider setting's title string resource, default value and allowed steps, storable in a
 * Parcel, and computes where an indicator sits above the thumb at the default step.
 */
package nl.dralara.database.entity

import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import kotlinx.parcelize.Parcelize

@Parcelize
data class SettingSlider(
    @param:StringRes val titleRes: Int,
    val defaultValue: Float,
    val values: List<Float>
) : Parcelable {

    // Start padding that centres an indicator of the given width above the thumb at the default value
    fun getPaddingStartIndicator(indicatorWidth: Dp, thumbRadius: Dp, sliderWidth: Dp): Dp {
        val sliderWidthWithThumbRadius = sliderWidth - (thumbRadius * 2)
        // Steps are evenly spaced along the track; for example, 300dp wide with a 10dp radius and
        // five values gives 280dp / 4 = 70dp per step.
        val thumbOffsetSize = sliderWidthWithThumbRadius / (values.size - 1)
        // Float equality is exact, and a missing default makes requireNotNull throw
        // IllegalArgumentException.
        val defaultValueIndex = values.indexOfFirst { it == defaultValue }.takeIf { it != -1 }

        requireNotNull(defaultValueIndex) {
            "SettingSlider values do not contain defaultValue: $defaultValue"
        }

        val thumbCenterPositionInOneThirdModalBottomSheet =
            (defaultValueIndex * thumbOffsetSize) + thumbRadius

        // With index 2 and a 40dp indicator, the centre is 2 * 70 + 10 = 150dp and the start is
        // 130dp; negatives clamp to 0dp.
        val indicatorCenterPositionInOneThird = thumbCenterPositionInOneThirdModalBottomSheet - (indicatorWidth / 2)

        return indicatorCenterPositionInOneThird.coerceAtLeast(0.dp)
    }
}
