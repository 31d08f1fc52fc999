/*
 * Checks SettingsItem sliders: a slider block comes back equal from its Parcel, the default mark's
 * offset is placed and clamped, and a default that is not a step is refused.
 */
package nl.dralara.ui.features.settings

import android.os.Parcel
import nl.dralara.database.entity.JourneyMileModality
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsItemTest {

    /**
     * Five steps from 3 to 7, so the default of 5 is at index 2.
     */
    private fun slider(current: Float?, default: Float = 5f) =
        SettingsItem.SettingSlider("Walking", "km/h", listOf(3f, 4f, 5f, 6f, 7f), default, current, JourneyMileModality.Walking)

    @Test
    fun aSliderBlockComesBackFromItsParcel() {
        val block = SettingsItem.SettingsSliderBlock(listOf(slider(null), slider(6f)))
        val parcel = Parcel.obtain()
        block.writeToParcel(parcel, 0)
        // The position is rewound so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0)

        assertEquals(block, SettingsItem.SettingsSliderBlock.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun theDefaultMarkIsCentredOnTheDefaultStepAndNeverStartsBeforeTheSlider() {
        // 300 wide, thumb radius 10: steps of 70, the default (index 2) at 150.
        assertEquals(130f, slider(null).indicatorOffset(40f, 10f, 300f), 0.001f)
        // Default 3 is index 0, centred at 10, so 10 − 20 = −10, which is clamped to 0.
        assertEquals(0f, slider(null, default = 3f).indicatorOffset(40f, 10f, 300f), 0.001f)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aDefaultThatIsNoStepIsRefused() {
        // 5.5 lies between the steps 5 and 6, so building the slider throws.
        slider(null, default = 5.5f)
    }
}
