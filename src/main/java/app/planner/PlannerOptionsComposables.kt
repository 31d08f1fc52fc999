/*
 * Builds the planner options screen in Jetpack Compose and keeps a working copy of the chosen
 * PlannerOptions until the user applies or dismisses. PlannerOptionsScreen holds that copy in
 * saveable state and passes it to PlannerOptionsContent, which stacks the via, modality,
 * surcharge/on-demand and accessibility cards, plus slider cards when showSliders is set. Each
 * card only reports user input through callbacks, the content turns each report into a new
 * PlannerOptions through the copyWith... methods, and the screen replaces its state with it, which
 * recomposes every card from the new value. PlannerOptionCard is the shared card shell and
 * NTSwitchRow the shared labelled switch, and neither holds state of its own. The caller sees the
 * result only through onApplyClick, and the via location is taken from the location parameter on
 * every composition rather than edited here.
 */
package app.planner

import app.theme.DimenTokens
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.components.nativecomposable.IconType
import app.components.NTAddButton
import ui.components.nativecomposable.NTButtonBar
import ui.components.nativecomposable.NTCardClickable
import components.CloseNavigationIcon
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.multiChoiceButtonGrid
import ui.components.nativecomposable.NTScaffoldWithMutedFlowScreen
import ui.components.nativecomposable.CustomSegmentedButtonDefaults
import ui.components.nativecomposable.singleChoiceSegmentedButtonRowCustom
import ui.components.nativecomposable.NTSwitch
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.SegmentedButtonDivider
import ui.components.nativecomposable.SegmentedButtonBorder
import ui.components.nativecomposable.TextListItem
import ui.helpers.DpSaver
import ui.helpers.selectedA11yText
import ui.helpers.withContentDescription
import planner.settings.PlannerOptionsCollapsibleSpeedSettingsCard
import planner.settings.PlannerOptionsCollapsibleMaxTimeSettingsCard
import app.theme.AppTheme
import app.theme.DimenTokens.iconButtonSize
import app.theme.DimenTokens.iconSize
import app.theme.DimenTokens.iconTextSpacing
import app.theme.DimenTokens.minTouchTargetSize
import nl.dralara.database.entity.JourneyMileModality
import nl.dralara.domain.ModalityPart
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.services.api.model.WmoType

/**
 * A PlannerOptions built with its no-argument constructor, so each field holds whatever default
 * that constructor gives it.
 */
val DefaultPlannerOptions = PlannerOptions()

/**
 * Creates a switch row with a label and a switch control.
 */
@Composable
fun NTSwitchRow(
    label: String,
    onCheckedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    iconType: IconType? = null,
    onInfoClick: (() -> Unit)? = null,
) {
    // One size drives the row's minimum height, the info button box and the switch height, so each
    // tappable part meets the same minimum touch target.
    val touchTargetSize = minTouchTargetSize
    // The whole row is read as one element: label plus switch state
    val rowA11y = label + ", " + selectedA11yText(checked)
    // Tapping anywhere on the row calls onCheckedChanged with the opposite of checked; the row
    // never flips itself, so the caller must pass the new value back as checked or the switch
    // stays where it was.
    Row(
        modifier = modifier
            .heightIn(min = touchTargetSize)
            .clickable { onCheckedChanged(!checked) }
            .withContentDescription(rowA11y),
        horizontalArrangement = Arrangement.spacedBy(iconTextSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The optional leading icon gets no content description, so it adds nothing to the spoken
        // row text.
        if (iconType != null) {
            NTIcon(iconType, contentDescriptionRes = null)
        }
        // Weight 1f gives this inner row all width not used by the icon and the switch, which
        // pushes the switch to the end of the row.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With fill set to false a short label keeps its natural width, so the info icon sits
            // right after the text, while a long label shrinks to leave room for it. Its semantics
            // are cleared because the row description already contains the label.
            NTText(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .clearAndSetSemantics { },
                text = label,
            )
            // The info button appears only when onInfoClick is given. Its box has its own
            // clickable, so a tap on it goes to onInfoClick and not to the row's toggle.
            if (onInfoClick != null) {
                Box(
                    modifier = Modifier
                        .size(touchTargetSize)
                        .clickable { onInfoClick() },
                ) {
                    // The icon is drawn at iconSize and centred in the larger touch-target box, so
                    // the hit area is bigger than the visible icon.
                    NTIcon(
                        IconType.InfoAlertTransparent,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(iconSize),
                        tint = AppTheme.colors.primary,
                    )
                }
            }
        }
        // Direct taps on the switch also go to onCheckedChanged, with the value the switch
        // reports. Its semantics are cleared so screen readers announce only the row description.
        NTSwitch(
            checked = checked,
            onCheckedChange = onCheckedChanged,
            modifier = Modifier
                .height(touchTargetSize)
                .clearAndSetSemantics { },
        )
    }
}

/**
 * Creates an option card with custom content and styling.
 */
@Composable
fun PlannerOptionCard(
    @StringRes titleRes: Int? = null,
    @StringRes textRes: Int? = null,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(
        start = DimenTokens.dimension07,
        top = DimenTokens.dimension05,
        end = DimenTokens.dimension07,
        bottom = DimenTokens.dimension07,
    ),
    textPadding: PaddingValues = PaddingValues(),
    contentColor: Color = AppTheme.colors.textPrimary,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Cards are full width with the card background, no border and zero elevation; onClick is
    // passed through unchanged and stays null unless a caller sets it.
    NTCardClickable(
        modifier = modifier.fillMaxWidth(),
        onClick = onClick,
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.cardBackground,
            contentColor = contentColor,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = null,
    ) {
        // contentPadding wraps the whole card body, while textPadding below applies only to the
        // title and body text, not to the caller's content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding),
        ) {
            // The title is drawn only for a non-null titleRes, so a card can consist of its
            // content alone.
            if (titleRes != null) {
                NTText(
                    modifier = Modifier.padding(textPadding),
                    textRes = titleRes,
                    style = AppTheme.typography.boldLarge,
                )
            }
            // When a title is shown, the body text gets an extra DimenTokens.dimension03 gap below it. The text
            // padding is applied before that gap.
            if (textRes != null) {
                NTText(
                    modifier = Modifier
                        .padding(textPadding)
                        .padding(top = DimenTokens.dimension03),
                    textRes = textRes,
                )
            }
            // The caller's content runs inside the same Column, after the title and body text, so
            // its items stack below them.
            content()
        }
    }
}

/**
 * Creates accessibility options card with walking and wheelchair settings.
 */
@Composable
private fun PlannerOptionCardAccessibility(
    options: PlannerOptions,
    onWalkingChanged: (Boolean) -> Unit,
    onWheelchairChanged: (Boolean) -> Unit,
    onInterchangeTimeChanged: (Int) -> Unit,
    onWalkingInfo: () -> Unit,
    onAccessibleInfo: () -> Unit,
) {
    // Every value shown in this card is read from options.extraOptions, and each change is
    // reported through a callback instead of being stored here.
    PlannerOptionCard(titleRes = 2132018805) {
        // The first row follows the card title and gets the larger top gap; the rows after it use
        // DimenTokens.dimension03.
        NTSwitchRow(
            label = stringResource(2132018808),
            onCheckedChanged = onWalkingChanged,
            modifier = Modifier.padding(top = DimenTokens.dimension04),
            checked = options.extraOptions.limitWalking,
            iconType = IconType.Walking,
            onInfoClick = onWalkingInfo,
        )
        // Checked follows planAccessible; the new value goes to onWheelchairChanged and shows only
        // once options comes back updated.
        NTSwitchRow(
            label = stringResource(2132018811),
            onCheckedChanged = onWheelchairChanged,
            modifier = Modifier.padding(top = DimenTokens.dimension03),
            checked = options.extraOptions.planAccessible,
            iconType = IconType.Wheelchair,
            onInfoClick = onAccessibleInfo,
        )
        // The fixed height includes the top padding, so the icon and text get minTouchTargetSize
        // minus DimenTokens.dimension03.
        Row(
            modifier = Modifier
                .height(minTouchTargetSize)
                .padding(top = DimenTokens.dimension03),
            horizontalArrangement = Arrangement.spacedBy(iconTextSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The clock icon and label only introduce the segmented row below; this Row has no
            // click handler of its own.
            NTIcon(IconType.Clock)
            NTText(textRes = 2132018807)
        }
        // Extra interchange time choices in minutes
        val interchangeTimes = listOf(0, 1, 2, 5, 10, 15)
        // Each minute value becomes an item carrying the value, a selected flag and its text. With
        // extraInterchangeTime 5 only the "5" item is selected; with a stored value not in the
        // list, such as 3, no item is selected.
        val choices = interchangeTimes.map { minutes ->
            TextListItem(
                minutes,
                minutes == options.extraOptions.extraInterchangeTime,
                minutes.toString(),
            )
        }
        // onInterchangeTimeChanged takes an Int, matching the minute values carried by the items.
        // The active and inactive container colours are the same, so the container colour alone
        // does not mark the selected item, and each segment shows only the item's text.
        singleChoiceSegmentedButtonRowCustom(
            choices,
            onInterchangeTimeChanged,
            Modifier.padding(start = DimenTokens.dimension09),
            MaterialTheme.shapes.large,
            CustomSegmentedButtonDefaults.colors(
                activeContainerColor = AppTheme.colors.surfaceVariant,
                inactiveContainerColor = AppTheme.colors.surfaceVariant,
            ),
            SegmentedButtonDivider(verticalPadding = DimenTokens.dimension04),
        ) { choice, _ ->
            NTText(text = choice.text)
        }
    }
}

/**
 * Creates modalities card with transport type toggle buttons.
 */
@Composable
private fun PlannerOptionCardModalities(
    modalities: Map<ModalityPart, Boolean>,
    onModalityChoicesChanged: (Map<ModalityPart, Boolean>) -> Unit,
) {
    // Keep only modalities that have an index >= 0 and sort by that index
    val modalityOptions = modalities
        .map { ModalityOption(it.key, it.value) }
        .filter { it.modality.plannerOptionsIndex >= 0 }
        .sortedBy { it.modality.plannerOptionsIndex }

    // Worked example of the ordering above: entries with plannerOptionsIndex 2, -1 and 0 give a
    // grid with the 0 entry first and then the 2 entry, and the -1 entry gets no button. The grid
    // reports a height through the { buttonsHeight = it } callback, and storing it recomposes the
    // grid with that height.
    PlannerOptionCard(titleRes = 2132018810) {
        // Measured height of the segmented buttons, kept across configuration changes
        var buttonsHeight by rememberSaveable(stateSaver = DpSaver) { mutableStateOf(0.dp) }
        // The height is set before the padding, so the DimenTokens.dimension05 top padding comes out of
        // buttonsHeight + DimenTokens.dimension05 and the buttons keep exactly buttonsHeight. While the height is
        // still 0.dp, the buttons get no room at all.
        multiChoiceButtonGrid(
            modalityOptions,
            3,
            onModalityChoicesChanged,
            Modifier
                .height(buttonsHeight + DimenTokens.dimension05)
                .padding(top = DimenTokens.dimension05),
            MaterialTheme.shapes.extraLarge,
            CustomSegmentedButtonDefaults.colors(
                AppTheme.colors.cardBackground,
                AppTheme.colors.primary,
                AppTheme.colors.primary,
                AppTheme.colors.greyBackground,
                AppTheme.colors.textSecondary,
                AppTheme.colors.border,
            ),
            SegmentedButtonBorder(2.dp, 1.dp, 6.dp, true),
            { buttonsHeight = it },
        ) { option, _ ->
            NTSegmentedModalityButton(option as ModalityOption)
        }
    }
}

/**
 * Creates surcharge and on-demand options card.
 */
@Composable
private fun PlannerOptionCardSurchargeAndOnDemand(
    options: PlannerOptions,
    showWmo: Boolean,
    onSurchargeChanged: (Boolean) -> Unit,
    onOnDemandChanged: (Boolean) -> Unit,
    onOnDemandInfo: () -> Unit,
    onWmoChanged: (Boolean) -> Unit,
    onWmoInfo: () -> Unit,
) {
    // Both fixed switches read their state through isModalityEnabled; the surcharge row passes no
    // onInfoClick, so only the on-demand row has an info button.
    PlannerOptionCard(titleRes = 2132018815) {
        NTSwitchRow(
            label = stringResource(2132018816),
            onCheckedChanged = onSurchargeChanged,
            modifier = Modifier.padding(top = DimenTokens.dimension04),
            checked = options.isModalityEnabled(ModalityPart.WithSurcharge),
            iconType = IconType.Money,
        )
        // Toggling on-demand reports a Boolean; PlannerOptionsContent turns it into
        // copyWithModality for ModalityPart.OnDemand.
        NTSwitchRow(
            label = stringResource(2132018818),
            onCheckedChanged = onOnDemandChanged,
            modifier = Modifier.padding(top = DimenTokens.dimension03),
            checked = options.isModalityEnabled(ModalityPart.OnDemand),
            iconType = IconType.Reserve,
            onInfoClick = onOnDemandInfo,
        )
        // The WMO row shows only when showWmo is true. It counts as checked whenever wmoType is
        // non-null, and switching it on stores WmoType.WMO while switching it off stores null.
        if (showWmo) {
            NTSwitchRow(
                label = stringResource(2132018822),
                onCheckedChanged = onWmoChanged,
                modifier = Modifier.padding(top = DimenTokens.dimension03),
                checked = options.extraOptions.wmoType != null,
                iconType = IconType.PublicTaxi,
                onInfoClick = onWmoInfo,
            )
        }
    }
}

/**
 * Creates via location navigation card.
 */
@Composable
private fun PlannerOptionCardVia(
    location: PlannerLocation?,
    clearVia: () -> Unit,
    navigateToVia: () -> Unit,
) {
    // Shows either the chosen via location with a clear button, or a placeholder that invites the
    // user to add one; both states open the via picker when tapped.
    PlannerOptionCard(titleRes = 2132018821) {
        // The label is null when no location is set, and a blank label is treated the same as no
        // location below.
        val label = location?.label
        val placeholder = stringResource(2132018820)
        // The whole field opens the via picker. With no label, the row is read as one element with
        // the placeholder as its description; with a label, the children keep their own semantics.
        Row(
            modifier = Modifier
                .padding(top = DimenTokens.dimension04)
                .fillMaxWidth()
                .background(AppTheme.colors.fieldBackground, MaterialTheme.shapes.extraLarge)
                .clickable { navigateToVia() }
                .then(
                    if (!label.isNullOrBlank()) {
                        Modifier
                    } else {
                        Modifier.withContentDescription(placeholder, clearAndSetSemantics = true)
                    }
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A label that is empty or only spaces counts as no via, so the placeholder branch is
            // shown instead.
            if (!label.isNullOrBlank()) {
                // The spoken text is a formatted string resource with the label as its argument,
                // rather than the bare label.
                NTText(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = DimenTokens.dimension07)
                        .padding(vertical = DimenTokens.dimension04)
                        .withContentDescription(stringResource(2132018426, label)),
                    text = label,
                )
                // clearVia only notifies the caller; options.via changes once the caller passes a
                // new location to PlannerOptionsScreen, which then copies it in.
                NTIconButton(onClick = clearVia) {
                    NTIcon(IconType.Close, contentDescriptionRes = null)
                }
            } else {
                // The add button calls navigateToVia just like the row, and its description is
                // removed so the row's placeholder description is the only thing announced.
                NTAddButton(
                    modifier = Modifier.withContentDescription(null),
                    size = iconButtonSize,
                    color = AppTheme.colors.primary,
                    onClick = navigateToVia,
                )
                // The placeholder text is coloured primary to match the add button next to it.
                NTText(
                    modifier = Modifier
                        .padding(end = DimenTokens.dimension07)
                        .padding(vertical = DimenTokens.dimension04),
                    text = placeholder,
                    color = AppTheme.colors.primary,
                )
            }
        }
    }
}

/**
 * Creates the card with the toggle for saving the options.
 */
@Composable
fun PlannerOptionSaveCard(
    checked: Boolean,
    onSaveToggleChanged: (Boolean) -> Unit,
) {
    // Has no title or body text; the content draws its own label row and explanation, and the
    // padding leaves out the top.
    PlannerOptionCard(
        contentPadding = PaddingValues(start = DimenTokens.dimension07, end = DimenTokens.dimension07, bottom = DimenTokens.dimension05),
    ) {
        // The card's content padding has no top, so the row supplies it. Modifier.padding rejects
        // negative values, so DimenTokens.dimension05 must stay at least DimenTokens.dimension04.
        val topPadding = DimenTokens.dimension05 - DimenTokens.dimension04
        val label = stringResource(2132018814)
        // The row is announced as the label followed by its selected state, in the same form
        // NTSwitchRow uses.
        val rowA11y = label + ", " + selectedA11yText(checked)
        // Here clearAndSetSemantics replaces the semantics of every child at once, so the label
        // and switch inside are not announced separately. A tap on the row calls
        // onSaveToggleChanged with the opposite of checked, and the caller must feed the new value
        // back.
        Row(
            modifier = Modifier
                .padding(top = topPadding)
                .clickable { onSaveToggleChanged(!checked) }
                .withContentDescription(rowA11y, clearAndSetSemantics = true),
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension05),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NTText(
                modifier = Modifier.weight(1f),
                text = label,
            )
            // A direct tap on the switch reports the switch's own new value to the same callback.
            NTSwitch(
                checked = checked,
                onCheckedChange = onSaveToggleChanged,
            )
        }
        // The explanation text lies outside the clickable row, so tapping it does not toggle the
        // switch.
        NTText(
            text = stringResource(2132018813),
            color = AppTheme.colors.textSecondary,
        )
    }
}

/**
 * Core content of the planner options screen with all option cards.
 */
@Composable
private fun PlannerOptionsContent(
    options: PlannerOptions,
    showWmo: Boolean,
    onOptionsChanged: (PlannerOptions) -> Unit,
    clearVia: () -> Unit,
    onSpeedChanged: (Float, JourneyMileModality) -> Unit,
    onTimeChanged: (Float, JourneyMileModality) -> Unit,
    showSliders: Boolean,
    navigateToVia: () -> Unit,
    onDemandInfo: () -> Unit,
    onWmoInfo: () -> Unit,
    onLessWalkingInfo: () -> Unit,
    onAccessibleInfo: () -> Unit,
) {
    // Via location
    PlannerOptionCardVia(
        location = options.via,
        clearVia = clearVia,
        navigateToVia = navigateToVia,
    )

    // Modalities
    PlannerOptionCardModalities(
        modalities = options.extraOptions.modalityOptions,
        onModalityChoicesChanged = { modalityChoices ->
            onOptionsChanged(options.copyWithModalityChoices(modalityChoices))
        },
    )

    // Surcharge and On-Demand
    PlannerOptionCardSurchargeAndOnDemand(
        options = options,
        showWmo = showWmo,
        onSurchargeChanged = { isSelected ->
            onOptionsChanged(options.copyWithModality(ModalityPart.WithSurcharge, isSelected))
        },
        onOnDemandChanged = { isSelected ->
            onOptionsChanged(options.copyWithModality(ModalityPart.OnDemand, isSelected))
        },
        onOnDemandInfo = onDemandInfo,
        onWmoChanged = { isChecked ->
            onOptionsChanged(options.copyWithWMOType(if (isChecked) WmoType.WMO else null))
        },
        onWmoInfo = onWmoInfo,
    )

    // Accessibility
    PlannerOptionCardAccessibility(
        options = options,
        onWalkingChanged = { isChecked ->
            onOptionsChanged(options.copyWithLimitWalking(isChecked))
        },
        onWheelchairChanged = { isChecked ->
            onOptionsChanged(options.copyWithPlanAccessible(isChecked))
        },
        onInterchangeTimeChanged = { minutes ->
            onOptionsChanged(options.copyWithExtraInterchangeTime(minutes))
        },
        onWalkingInfo = onLessWalkingInfo,
        onAccessibleInfo = onAccessibleInfo,
    )

    // Each callback builds its copy from the options captured in this composition; this holds up
    // because each change recomposes this content with the updated options before the next input.
    // The slider cards appear only when showSliders is true.
    if (showSliders) {
        // Speed changes go through onSpeedChanged, which PlannerOptionsScreen turns into
        // copyWithSpeed for the given modality.
        PlannerOptionsCollapsibleSpeedSettingsCard(options.extraOptions.speedSliders, onSpeedChanged)
        // Time changes use onTimeChanged, while the allow-alternative toggle goes through
        // onOptionsChanged via copyWithAllowAlternative.
        PlannerOptionsCollapsibleMaxTimeSettingsCard(
            options.extraOptions.timeSliders,
            options.extraOptions.allowAlternative,
            onTimeChanged,
            { isChecked -> onOptionsChanged(options.copyWithAllowAlternative(isChecked)) },
        )
    }
}

/**
 * Complete planner options screen with scaffold, top bar and bottom buttons.
 */
@Composable
fun PlannerOptionsScreen(
    initialOptions: PlannerOptions,
    showWmo: Boolean,
    location: PlannerLocation?,
    clearVia: () -> Unit,
    showSliders: Boolean,
    navigateToVia: () -> Unit,
    onDemandInfoClick: () -> Unit,
    onWMOInfoClick: () -> Unit,
    onLessWalkingInfoClick: () -> Unit,
    onAccessibleInfoClick: () -> Unit,
    onDismiss: () -> Unit,
    onApplyClick: (PlannerOptions) -> Unit,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // initialOptions seeds the state only on first composition; while the saved state is kept,
    // later values of initialOptions are ignored.
    var options by rememberSaveable { mutableStateOf(initialOptions) }
    // Keep the via location in sync with the one passed in
    if (options.via != location) {
        options = options.copy(via = location)
    }

    // The close icon and the secondary button both call onDismiss and hand back nothing, so the
    // working copy is dropped; only the primary button passes the current options to onApplyClick.
    // The caller's extra content is placed below the option cards.
    NTScaffoldWithMutedFlowScreen(
        title = stringResource(2132018817),
        navigationIcon = {
            CloseNavigationIcon(onDismiss)
        },
        verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension07),
        content = {
            PlannerOptionsContent(
                options = options,
                showWmo = showWmo,
                onOptionsChanged = { options = it },
                clearVia = clearVia,
                onSpeedChanged = { speed, forModality ->
                    options = options.copyWithSpeed(speed, forModality)
                },
                onTimeChanged = { time, forModality ->
                    options = options.copyWithTime(time, forModality)
                },
                showSliders = showSliders,
                navigateToVia = navigateToVia,
                onDemandInfo = onDemandInfoClick,
                onWmoInfo = onWMOInfoClick,
                onLessWalkingInfo = onLessWalkingInfoClick,
                onAccessibleInfo = onAccessibleInfoClick,
            )
            content()
        },
        elevatedBottomOverlayContent = {
            NTButtonBar(
                secondaryText = stringResource(2132017192),
                onSecondaryClick = onDismiss,
                primaryText = stringResource(2132017191),
                onPrimaryClick = { onApplyClick(options) },
            )
        },
    )
}

/**
 * Individual segmented button for modality selection.
 */
@Composable
private fun NTSegmentedModalityButton(option: ModalityOption) {
    // The icon sits above its label, and a long label is cut to one line with an ellipsis so every
    // button keeps the same layout.
    Column(
        modifier = Modifier.padding(DimenTokens.dimension05),
        verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension04),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        NTIcon(option.icon)
        NTText(
            textRes = option.textRes,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Clickable card bar for the planner settings.
 */
@Composable
fun PlannerSettingsBar(
    onClick: () -> Unit,
) {
    // A clickable card with even padding and primary content colour that shows the same string
    // resource as the options screen title.
    PlannerOptionCard(
        contentPadding = PaddingValues(DimenTokens.dimension07),
        contentColor = AppTheme.colors.primary,
        onClick = onClick,
    ) {
        NTText(textRes = 2132018817)
    }
}
