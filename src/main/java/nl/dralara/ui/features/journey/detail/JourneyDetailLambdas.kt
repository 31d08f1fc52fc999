/*
 * Holds fixed composable lambdas for the journey detail screen: text and icon content built from
 * fixed integer arguments, empty content for leg advertisements and a default ad slot for
 * advertisements.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.runtime.Composable
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTText
import ui.helpers.AdParameters

/**
 * As properties of a singleton object, each lambda is created once and the same instance is
 * returned on every read.
 */
object JourneyDetailLambdas {
    val textLambda: @Composable () -> Unit = {
        NTText(
            text = 2132019082,
        )
    }
    val secondaryTextLambda: @Composable () -> Unit = {
        NTText(text = 2132017596)
    }

    val shareIconLambda: @Composable () -> Unit = { NTIconOfType(iconType = IconType.Share) }
    val alarmClockIconLambda: @Composable () -> Unit = {
        NTIconOfType(iconType = IconType.AlarmClock)
    }

    val addIconLambda: @Composable () -> Unit = {
        NTIconOfType(
            type = IconType.Add,
            contentDescription = 2132018995,
        )
    }

    /**
     * Both ignore their LegAdvertisement argument and draw nothing, so a slot can be filled with
     * no content.
     */
    val emptyDetailLambda: @Composable (JourneyItem.LegAdvertisement) -> Unit = {}
    val emptyTrailingLambda: @Composable (JourneyItem.LegAdvertisement) -> Unit = {}

    /**
     * Both ignore the Advertisement argument and show the same default ad slot.
     */
    val detailPanelLambda: @Composable (JourneyItem.Advertisement) -> Unit =
        { AdParameters.defaultAdSlot() }
    val detailSheetContentLambda: @Composable (JourneyItem.Advertisement) -> Unit =
        { AdParameters.defaultAdSlot() }
}
