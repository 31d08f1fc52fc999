/*
 * Shows a bottom sheet where the user picks how to cover the first or last stretch of a planned
 * journey, from the modality, rental and taxi groups held in JourneyMileData. The public sheet
 * wraps private content: a header with a close button and a title chosen by position, then a lazy
 * list with one section for each non-null group. Every section draws its cards through one shared
 * composable. A tap either reports the chosen JourneyMile or, for qualifying rental items, passes
 * NortaLioArgs onward. The sheet dismisses itself after either callback, so each opening yields at
 * most one selection.
 */
package nl.dralara.ui.features.planner

import accessibility.accessibleClickable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTCardClickable
import ui.components.nativecomposable.NTIconCircle
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTModalBottomSheet
import ui.components.nativecomposable.NTText
import app.planner.JourneyMilePosition
import nl.dralara.R
import nl.dralara.domain.JourneyMile
import nl.dralara.ui.features.planner.select_shared.NortaLioArgs
import ui.components.custom.NTCircleEmpty
import ui.helpers.selectedA11yText
import app.theme.DimenTokens
import app.theme.AppTheme
import app.android.util.noOp

/**
 * Visibility follows `showing`, and because partial expansion is skipped the sheet opens straight
 * to its full height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlannerFirstLastMileBottomSheet(
    showing: Boolean,
    journeyMileData: PlannerViewModel.JourneyMileData,
    onJourneyMileClicked: (JourneyMilePosition, JourneyMile) -> Unit,
    onNortaLioClicked: (NortaLioArgs) -> Unit,
    onDismissRequest: () -> Unit,
) {
    NTModalBottomSheet(
        visible = showing,
        onDismissRequest = onDismissRequest,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = AppTheme.colors.sheetBackground,
    ) {
        // The content's callbacks are wrapped so that the position from journeyMileData is
        // attached to the chosen mile and onDismissRequest runs right after each selection; the
        // close button gets onDismissRequest unwrapped.
        PlannerFirstLastMileBottomSheetContent(
            journeyMileData = journeyMileData,
            onJourneyMileClicked = {
                onJourneyMileClicked(journeyMileData.journeyMilePosition, it)
                onDismissRequest()
            },
            onNortaLioClicked = {
                onNortaLioClicked(it)
                onDismissRequest()
            },
            onDismissRequest = onDismissRequest,
        )
    }
}

@Composable
private fun PlannerFirstLastMileBottomSheetContent(
    journeyMileData: PlannerViewModel.JourneyMileData,
    onJourneyMileClicked: (JourneyMile) -> Unit,
    onNortaLioClicked: (NortaLioArgs) -> Unit,
    onDismissRequest: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The header is a fixed 60dp box. The close button sits at the start, and the title is
        // aligned to the centre of the full width on its own, so the button's width does not move
        // it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 10.dp)
            ) {
                NTIconButton(onClick = onDismissRequest) {
                    NTIconOfType(iconType = IconType.Close)
                }
            }
            NTText(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(
                    when (journeyMileData.journeyMilePosition) {
                        JourneyMilePosition.Start -> R.string.planner_start
                        JourneyMilePosition.End -> R.string.planner_end
                    }
                ),
                style = AppTheme.typography.bold2XL,
            )
        }
        NTLazyColumn(
            contentPadding = PaddingValues(
                start = DimenTokens.contentPadding,
                top = 0.dp,
                end = DimenTokens.contentPadding,
                bottom = DimenTokens.contentPadding * 2,
            ),
            fillMaxHeight = false,
        ) {
            // A null group adds no list item at all. An empty list still adds an item, but that
            // item draws nothing because the section checks isNotEmpty.
            journeyMileData.modalities?.let {
                // Each group is a single lazy item, so a whole section, with all its cards, is
                // composed at once rather than card by card.
                item {
                    PlannerStartEndHeaderAndContent(
                        stringResource(R.string.planner_modalities),
                        it,
                        onItemClicked = onJourneyMileClicked,
                    )
                }
            }

            // Only the rental section receives onNortaLioClicked; in the modality and taxi
            // sections it stays at its null default.
            journeyMileData.rentals?.let {
                item {
                    PlannerStartEndHeaderAndContent(
                        stringResource(R.string.planner_rentals),
                        it,
                        onJourneyMileClicked,
                        onNortaLioClicked
                    )
                }
            }

            journeyMileData.taxi?.let {
                item {
                    PlannerStartEndHeaderAndContent(
                        stringResource(R.string.planner_taxi),
                        it,
                        onJourneyMileClicked,
                    )
                }
            }
        }
    }
}

/**
 * Draws a section title followed by one card per item: icon, title, type-specific subtitle, an
 * optional chevron and, for the selected item, a check badge.
 */
@Composable
private fun PlannerStartEndHeaderAndContent(
    title: String,
    list: List<PlannerViewModel.JourneyMileItemBase>,
    onItemClicked: (JourneyMile) -> Unit,
    onNortaLioClicked: ((NortaLioArgs) -> Unit)? = null,
) {
    // An empty list draws nothing, not even the section title.
    if (list.isNotEmpty()) {
        Column {
            NTText(text = title, color = AppTheme.colors.textSecondary)
            list.forEach {
                Box {
                    // This shadows the section's title parameter, so inside the loop `title` means
                    // the item's resolved title.
                    val title = stringResource(it.item.title)
                    // The spoken label is the item title, then the subtitle when there is one,
                    // then a comma and the selection-state text; a null subtitle adds nothing.
                    val accessibilityDescription = title + (it.subtitle() ?: "") + ", " + selectedA11yText(it.isSelected)
                    // Only rental items with hasAmount get the chevron and are eligible for the
                    // shared vehicle route; every other item behaves as a plain choice.
                    val showGo = (it is PlannerViewModel.RentalJourneyMileItem && it.hasAmount)

                    // The outer Box lets the check badge overlay the card. Padding the card at top
                    // and end leaves that corner free for the badge.
                    NTCardClickable(
                        modifier = Modifier
                            .padding(top = DimenTokens.itemSpacing, end = DimenTokens.itemSpacing)
                            .accessibleClickable(
                                accessibilityDescription,
                                true,
                                it.isClickEnabled,
                            ) {
                                // The type and location are read when the tap happens. If any one
                                // of showGo, latLng or type fails, the tap falls through to
                                // onItemClicked, so a rental with an amount but no latLng is
                                // reported like any other item.
                                val type = it.item.toApiRentalModalityType()
                                val latLng = (it as? PlannerViewModel.RentalJourneyMileItem)?.latLng
                                // Rental items with a location open the shared vehicle selection instead
                                if (showGo && latLng != null && type != null) {
                                    // Where no NortaLio callback was passed, this safe call does
                                    // nothing and the sheet stays open.
                                    onNortaLioClicked?.invoke(NortaLioArgs(type, latLng))
                                } else {
                                    onItemClicked(it.item)
                                }
                            },
                        colors = CardDefaults.cardColors(
                            containerColor = AppTheme.colors.cardBackground,
                            contentColor = if (it.isSelected) AppTheme.colors.primary else AppTheme.colors.textPrimary,
                        ),
                        border = if (it.isSelected) BorderStroke(2.dp, AppTheme.colors.primary) else null,
                    ) {
                        // The 32dp icon slot keeps titles aligned across cards whose icons differ
                        // in width. The text column takes the remaining weight, which pushes the
                        // chevron to the end.
                        Row(
                            modifier = Modifier.padding(DimenTokens.cardPadding),
                            horizontalArrangement = Arrangement.spacedBy(DimenTokens.iconTextSpacing),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(modifier = Modifier.width(32.dp)) {
                                NTIcon(res = it.item.image, modifier = Modifier.align(Alignment.Center))
                            }

                            Column(modifier = Modifier.weight(1f)) {
                                NTText(
                                    textRes = it.item.title,
                                    style = if (it.isSelected) AppTheme.typography.boldMedium else AppTheme.typography.regularMedium,
                                )
                                // The subtitle depends on the item type: plain items show none,
                                // rental items show it with an amount dot, taxi items show only
                                // the text, and any other subtype shows nothing.
                                when (it) {
                                    is PlannerViewModel.JourneyMileItem -> noOp()
                                    is PlannerViewModel.RentalJourneyMileItem -> PlannerStartEndItemSubtitle(
                                        subtitle = it.subtitle(),
                                        amount = it.amount
                                    )
                                    is PlannerViewModel.TaxiJourneyMileItem -> PlannerStartEndItemSubtitle(
                                        subtitle = it.subtitle()
                                    )
                                    else -> {}
                                }
                            }

                            if (showGo) {
                                NTIconOfType(iconType = IconType.ChevronRight, color = AppTheme.colors.textSecondary)
                            }
                        }
                    }

                    // Selected items get a check badge aligned to the top-end corner of the Box,
                    // on top of the card.
                    if (it.isSelected) {
                        NTIconCircle(
                            type = IconType.CheckBold,
                            modifier = Modifier.align(Alignment.TopEnd),
                            size = DimenTokens.iconSize,
                            backgroundColor = AppTheme.colors.primary,
                            tint = AppTheme.colors.onPrimary,
                            iconModifier = Modifier.padding(4.dp),
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun PlannerStartEndItemSubtitle(subtitle: String?, amount: Int? = null) {
    subtitle?.let {
        Row(
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (amount != null) {
                NTCircleEmpty(
                    size = 8.dp,
                    color = if (amount > 0) AppTheme.colors.success else AppTheme.colors.error,
                )
            }

            NTText(
                text = it,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.regularSmall,
            )
        }
    }
}
