/*
 * Keeps Compose lambdas as single shared instances on one object so that screens and previews
 * reuse them instead of building new ones. Some render preview content: the options sample, the
 * save card in both states, and the full options screen with default or demo options. Others
 * render small building blocks such as segmented buttons, the settings header row and the cross
 * icon. Most are var, so any of them can be replaced by another lambda of the same type.
 */
package app.planner

import C.c_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.preview.sampleData
import app.theme.DimenTokens.defaultSpacing
import nl.dralara.database.entity.ExtraPlannerOptions
import nl.dralara.database.entity.JourneyMileModality
import nl.dralara.domain.ModalityPart
import nl.dralara.domain.PlannerLocation
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.TextListItem
import ui.components.nativecomposable.segmentedButtonTextInElevatedBlock

internal object PlannerOptionsComposableSingletons {
    /**
     * Renders the options sample with the shared preview sampleData.
     */
    var optionsSampleLambda: @Composable () -> Unit = {
        PlannerOptionsSample(sampleData)
    }

    val emptyPreviewLambda: @Composable ColumnScope.() -> Unit = { }

    /**
     * Draws one TextListItem as a segmented text button and passes its selection flag through, so
     * the button shows whether it is chosen.
     */
    var SingleChoiceRowLambda: @Composable c_2.(TextListItem, Boolean) -> Unit = { button, isSelected ->
        segmentedButtonTextInElevatedBlock(button, isSelected)
    }

    /**
     * Header row with the settings icon and a label side by side, spaced by defaultSpacing and
     * centred vertically.
     */
    var PlannerOptionCardLambda: @Composable ColumnScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(defaultSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NTIconOfType(IconType.Settings)
            // 2132018806 is a string resource id
            NTText(text = stringResource(2132018806))
        }
    }

    /**
     * Draws a SelectableModalityButton as a segmented button with a context image.
     */
    var MultiChoiceGridLambda: @Composable c_2.(SelectableModalityButton, Boolean) -> Unit = { button, _ ->
        segmentedButtonWithContextImageInElevatedBlock(button)
    }

    var CrossIconLambda: @Composable () -> Unit = {
        // 2132018777 is a string resource id used as content description
        NTIconOfType(IconType.Cross, contentDescription = 2132018777)
    }

    /**
     * Shows the save card unselected and then selected, so both looks appear together in one
     * column.
     */
    var previewInColumnLambda: @Composable ColumnScope.() -> Unit = {
        PlannerOptionSaveCard(isSelected = false, onSelected = {})
        PlannerOptionSaveCard(isSelected = true, onSelected = {})
    }

    /**
     * Full options screen on the default options with no preview location; every callback is a
     * no-op, so interactions change nothing.
     */
    var plannerOptionsLambda: @Composable () -> Unit = {
        PlannerOptionsScreen(
            defaultOptions = getDefaultOptions(),
            isPreviewEnabled = true,
            previewLocation = null,
            onReset = {},
            enablePreview = true,
            onSaveSelected = {},
            onSaveOnReturnSelected = {},
            onTryoutSelected = {},
            onSaveAsDefaultSelected = {},
            onPreviewSelected = {},
            onCopyFromPreviousSelected = {},
            onOptionsChanged = {},
        )
    }

    /**
     * Same screen with demo extra options: every modality part off, first and last mile on,
     * transfer option 1, default speed and time sliders, and accessible on. A preview location is
     * also set so the preview area has a place to show.
     */
    var plannerOptionsPreviewLambda: @Composable () -> Unit = {
        val defaultOptions = getDefaultOptions()

        val demoDataPreview = defaultOptions.copy(
            extraPlannerOptions = ExtraPlannerOptions(
                modalityParts = ModalityPart.entries.associateWith { false },
                firstMileEnabled = true,
                lastMileEnabled = true,
                transferOption = 1,
                speedSliders = JourneyMileModality.defaultSpeedSliders,
                timeSliders = JourneyMileModality.defaultTimeSliders,
                accessible = true,
            )
        )

        val previewLocation = PlannerLocation.Location("", "Eindhoven")

        PlannerOptionsScreen(
            defaultOptions = demoDataPreview,
            isPreviewEnabled = true,
            previewLocation = previewLocation,
            onReset = {},
            enablePreview = true,
            onSaveSelected = {},
            onSaveOnReturnSelected = {},
            onTryoutSelected = {},
            onSaveAsDefaultSelected = {},
            onPreviewSelected = {},
            onCopyFromPreviousSelected = {},
            onOptionsChanged = {},
        )
    }
}
