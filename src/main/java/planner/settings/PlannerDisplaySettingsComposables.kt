/*
 * Builds the Compose screen where the user picks which journey details the planner list shows. It
 * has a card of toggle rows, one per PlannerSettings flag, plus a preview of a sample journey.
 * PlannerSettings is treated as immutable: each row builds a copy with one flag changed and passes
 * it to onSettingsChanged, so the caller owns the state and must pass the new settings back in
 * before the UI changes. createExampleJourney builds the preview item from fixed sample data and
 * lets selectModalities spread the details over three lines for the given settings. Four preset
 * PlannerSettings values are also declared here.
 */
package planner.settings

import app.theme.DimenTokens
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.extensions.ColorRole
import ui.components.nativecomposable.NTCheckBox
import components.CloseNavigationIcon
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTScaffoldWithMutedFlowScreen
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTCheckBoxColors
import ui.helpers.selectedA11yText
import ui.helpers.withContentDescription
import ui.components.custom.TagData
import nl.dralara.R
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiOccupancy
import nl.dralara.services.preferences.PlannerSettings
import nl.dralara.ui.features.planner.JourneyData
import nl.dralara.ui.features.planner.PlannerListItem
import nl.dralara.ui.features.planner.PlannerListItemJourney
import nl.dralara.ui.features.planner.selectModalities
import app.planner.PlannerOptionCard
import app.theme.AppTheme
import app.theme.DimenTokens.itemSpacing
import app.theme.DimenTokens.screenPadding
import app.theme.DimenTokens.textSpacing
import app.android.util.occupancyIconRes

/**
 * Duration, transfers and price are shown; occupancy and start platform are hidden. Price is
 * enabled in all four presets.
 */
val defaultSettings =
    PlannerSettings(
        durationEnabled = true,
        transfersEnabled = true,
        occupancyEnabled = false,
        priceEnabled = true,
        startPlatformEnabled = false
    )

/**
 * Flips every flag of defaultSettings except price, which stays enabled.
 */
val alternateSettings =
    PlannerSettings(
        durationEnabled = false,
        transfersEnabled = false,
        occupancyEnabled = true,
        priceEnabled = true,
        startPlatformEnabled = true
    )

/**
 * Only price is enabled.
 */
val basicSettings =
    PlannerSettings(
        durationEnabled = false,
        transfersEnabled = false,
        occupancyEnabled = false,
        priceEnabled = true,
        startPlatformEnabled = false
    )

/**
 * Transfers, occupancy and price are enabled; duration and start platform are off.
 */
val compactSettings =
    PlannerSettings(
        durationEnabled = false,
        transfersEnabled = true,
        occupancyEnabled = true,
        priceEnabled = true,
        startPlatformEnabled = false
    )

/**
 * Draws one toggle row: an icon, a single-line title, an optional wrapping description and a
 * checkbox. Tapping the row or the checkbox calls onCheckedChanged with the opposite of checked,
 * so the row shows the new state only after the caller recomposes it with an updated value.
 */
@Composable
fun PlannerDisplaySetting(
    icon: IconType,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int? = null,
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val title = stringResource(titleRes)
    // The leading comma is added only when a description exists, so the spoken text never has an
    // empty segment.
    val description = descriptionRes?.let { ", ${stringResource(it)}" }
    val selectedText = ", " + selectedA11yText(checked)
    // With a title "Duration" and no description this gives "Duration, " followed by
    // selectedA11yText(checked). With a description it gives "title, description, " followed by
    // that same state text.
    val a11yText = title + (description ?: "") + selectedText

    // The row, not just the checkbox, is the click target, and it is described by the single
    // combined a11yText. The caller's modifier comes last, so padding it adds sits inside the
    // clickable, minimum-sized area.
    Row(
        modifier = Modifier
            .clickable { onCheckedChanged(!checked) }
            .minimumInteractiveComponentSize()
            .withContentDescription(
                a11yText,
                clearAndSetSemantics = true
            )
            .then(modifier),
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NTIconOfType(iconType = icon, modifier = Modifier.size(20.dp))
        // weight(1f) gives the text column all leftover width, which keeps the checkbox at the end
        // of the row.
        Column(
            modifier = Modifier.weight(1f).padding(vertical = DimenTokens.dimension03),
            verticalArrangement = Arrangement.spacedBy(textSpacing)
        ) {
            // The title is cut to one line with an ellipsis; the description has no line limit and
            // wraps.
            NTText(textRes = titleRes, maxLines = 1, overflow = TextOverflow.Ellipsis)
            descriptionRes?.let {
                NTText(
                    textRes = it,
                    style = AppTheme.typography.regularSmall
                )
            }
        }
        // The checkbox toggles from the current state; the value it reports is not used.
        NTCheckBox(
            checked = checked,
            onCheckedChange = { onCheckedChanged(!checked) },
            modifier = Modifier.size(20.dp),
            colors = NTCheckBoxColors(),
        )
    }
}

/**
 * Wraps five toggle rows in a card, in this order: duration, transfers, price, occupancy, start
 * platform. Dividers separate them, and only start platform has a description. Each callback
 * copies the settings from this composition, so changes made quickly in a row all start from the
 * same base until the caller passes the new value back.
 */
@Composable
fun PlannerDisplaySettings(
    settings: PlannerSettings,
    onSettingsChanged: (PlannerSettings) -> Unit,
    modifier: Modifier = Modifier
) {
    // The card itself gets only top padding; horizontal padding goes to the text and to each row
    // and divider through itemModifier.
    val horizontalPadding = PaddingValues(horizontal = itemSpacing)
    val topPadding = PaddingValues(top = itemSpacing)
    PlannerOptionCard(
        titleRes = R.string.planner_display_settings_title,
        textRes = R.string.planner_display_settings_description,
        modifier = modifier,
        contentPadding = topPadding,
        textPadding = horizontalPadding
    ) {
        Column(modifier = Modifier.padding(top = itemSpacing)) {
            // Rows and dividers share this modifier so their side insets line up.
            val itemModifier = Modifier.padding(horizontalPadding)
            PlannerDisplaySetting(
                icon = IconType.Clock,
                titleRes = R.string.planner_display_settings_duration,
                checked = settings.durationEnabled,
                onCheckedChanged = { onSettingsChanged(settings.copy(durationEnabled = it)) },
                modifier = itemModifier
            )
            NTDivider(modifier = itemModifier)
            PlannerDisplaySetting(
                icon = IconType.Transfer,
                titleRes = R.string.planner_display_settings_transfers,
                checked = settings.transfersEnabled,
                onCheckedChanged = { onSettingsChanged(settings.copy(transfersEnabled = it)) },
                modifier = itemModifier
            )
            NTDivider(modifier = itemModifier)
            PlannerDisplaySetting(
                icon = IconType.Money,
                titleRes = R.string.planner_display_settings_price,
                checked = settings.priceEnabled,
                onCheckedChanged = { onSettingsChanged(settings.copy(priceEnabled = it)) },
                modifier = itemModifier
            )
            NTDivider(modifier = itemModifier)
            PlannerDisplaySetting(
                icon = IconType.Person,
                titleRes = R.string.planner_display_settings_occupancy,
                checked = settings.occupancyEnabled,
                onCheckedChanged = { onSettingsChanged(settings.copy(occupancyEnabled = it)) },
                modifier = itemModifier
            )
            NTDivider(modifier = itemModifier)
            PlannerDisplaySetting(
                icon = IconType.Signboard,
                titleRes = R.string.planner_display_settings_start_platform,
                descriptionRes = R.string.planner_display_settings_start_platform_description,
                checked = settings.startPlatformEnabled,
                onCheckedChanged = { onSettingsChanged(settings.copy(startPlatformEnabled = it)) },
                modifier = itemModifier
            )
        }
    }
}

/**
 * Shows a caption above one journey row, framed by dividers. The row is given the theme background
 * color so it stands out from what lies behind it.
 */
@Composable
fun PlannerDisplaySettingsExample(exampleJourney: PlannerListItem.JourneyItem) {
    Column {
        NTText(
            modifier = Modifier.padding(horizontal = screenPadding).padding(bottom = DimenTokens.dimension03),
            textRes = R.string.planner_display_settings_example_title,
            color = AppTheme.colors.textSubtle
        )
        NTDivider()
        PlannerListItemJourney(
            exampleJourney,
            modifier = Modifier.background(AppTheme.colors.background)
        )
        NTDivider()
    }
}

/**
 * The screen is stateless. The close icon and the bottom button both call onDismiss, and there is
 * no separate save step: changes leave only through onSettingsChanged. The example journey is a
 * separate argument, so the caller must rebuild it, for example with createExampleJourney, for the
 * preview to follow the settings.
 */
@Composable
fun PlannerDisplaySettingsScreen(
    plannerSettings: PlannerSettings,
    exampleJourney: PlannerListItem.JourneyItem,
    onSettingsChanged: (PlannerSettings) -> Unit,
    onDismiss: () -> Unit
) {
    // The settings card and the example are stacked with screenPadding between them, and the close
    // button sits in the raised bottom overlay.
    NTScaffoldWithMutedFlowScreen(
        title = stringResource(R.string.planner_display_settings_screen_title),
        navigationIcon = { CloseNavigationIcon(onDismiss) },
        paddingValues = PaddingValues(bottom = screenPadding),
        verticalArrangement = Arrangement.spacedBy(screenPadding),
        content = {
            PlannerDisplaySettings(plannerSettings, onSettingsChanged, Modifier.padding(horizontal = screenPadding))
            PlannerDisplaySettingsExample(exampleJourney)
        },
        elevatedBottomOverlayContent = {
            NTButton(text = stringResource(R.string.action_close), modifier = Modifier.weight(1f), onClick = onDismiss)
        }
    )
}

/**
 * Builds a fixed preview journey with id "example": 07:29 planned and 07:31 actual departure,
 * 08:01 planned and 08:03 actual arrival, and by default eleven leg icons. Only the three detail
 * lines change with plannerSettings.
 */
fun createExampleJourney(
    plannerSettings: PlannerSettings,
    journeyData: List<JourneyData> = exampleJourneyData,
    status: ApiJourneyStatus = ApiJourneyStatus.Normal,
    message: String? = null,
    durationVisible: Boolean = false,
    transfersVisible: Boolean = false,
    tagData: TagData? = null,
    legIcons: List<String> = listOf("PrivateBicycle", "Subway", "SlowTrain", "SlowTrain", "SlowTrain", "SlowTrain", "SlowTrain", "SlowTrain", "SlowTrain", "FastTrain", "Walking")
): PlannerListItem.JourneyItem {
    // selectModalities decides from the data and the settings which details go on each line, and
    // its result is split into three rows.
    val (line1Modalities, line2Modalities, line3Modalities) = selectModalities(journeyData, plannerSettings)

    return PlannerListItem.JourneyItem(
        id = "example",
        journeyId = "example",
        status = status,
        message = message,
        departureArrivalTextRow =
        PlannerListItem.DepartureArrivalTextRow(
            departure = PlannerListItem.PlannedActualFormattedTime("07:29", "07:31", durationVisible),
            arrival = PlannerListItem.PlannedActualFormattedTime("08:01", "08:03", transfersVisible),
            contentDescription = "",
            journeyStatus = status
        ),
        legIcons = legIcons,
        legIconsContentDescription = "",
        tagData = tagData,
        journeyData1 = line1Modalities,
        journeyData2 = line2Modalities,
        journeyData3 = line3Modalities
    )
}

/**
 * Has one entry per detail type, five in all, matching the five toggles, so every detail has
 * something to show when it is enabled.
 */
private val exampleJourneyData: List<JourneyData> =
    listOf(
        JourneyData.Duration(
            text = "0:32",
            color = ColorRole.Alert,
            contentDescription = "0:32"
        ),
        JourneyData.Transfers(text = "2x"),
        JourneyData.Price(
            text = "€ 3,37",
            hidden = false,
            contentDescription = "€ 3,37"
        ),
        JourneyData.Occupancy(iconRes = occupancyIconRes(ApiOccupancy.Low), contentDescription = null),
        JourneyData.Platform(
            text = "Platform 3",
            contentDescription = "Platform 3"
        )
    )

/**
 * Has the same five detail types with every text, description and icon left null. Only the
 * Duration color and the Price hidden flag are set.
 */
private val placeholderJourneyData: List<JourneyData> =
    listOf(
        JourneyData.Duration(
            text = null,
            color = ColorRole.Alert,
            contentDescription = null
        ),
        JourneyData.Transfers(text = null),
        JourneyData.Price(
            text = null,
            hidden = false,
            contentDescription = null
        ),
        JourneyData.Occupancy(iconRes = null, contentDescription = null),
        JourneyData.Platform(
            text = null,
            contentDescription = null
        )
    )
