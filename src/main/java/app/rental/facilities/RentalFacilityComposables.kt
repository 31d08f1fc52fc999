/*
 * Renders a lazily built list of rental facilities, one clickable row per item. RentalFacilityList
 * walks the items and builds each row with RentalFacilityView, handing it a subtitle slot built
 * from RentalFacilitySubtitle. Each row draws its provider-colored circle through
 * RentalFacilityIcon. A click on a row passes that row's item back to the caller's onItemClick.
 * The only value the functions share is the iconSize constant.
 */
package app.rental.facilities

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.DimenTokens
import app.theme.AppTheme
import nl.dralara.domain.A11yText
import ui.components.custom.NTCircleWithContent
import ui.components.custom.TagData
import ui.components.custom.NTDot
import ui.components.custom.tag
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.iconSpacing
import ui.helpers.withContentDescription

/**
 * Size of the circle drawn behind every facility icon.
 */
val iconSize = 32.dp

@Composable
internal fun RentalFacilityIcon(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    iconRes: Int,
    iconColor: Color
) = NTCircleWithContent(
    modifier = modifier,
    size = iconSize,
    backgroundColor,
    border = iconSpacing
) {
    // ColorFilter.tint blends with SrcIn by default, so the drawable keeps its shape and alpha but
    // takes iconColor everywhere. With a null content description, screen readers do not announce
    // the image.
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        colorFilter = ColorFilter.tint(iconColor)
    )
}

@Composable
internal fun RentalFacilityList(
    rentalFacilities: List<RentalFacilityItem>,
    onItemClick: (RentalFacilityItem) -> Any
) = NTLazyColumn {
    // The index is only used to find the last row. With 3 items, lastIndex is 2, so dividers
    // follow items 0 and 1. An empty list draws nothing.
    itemsIndexed(
        rentalFacilities,
    ) { index, item ->
        val isLastItem = index == rentalFacilities.lastIndex

        // Only the subtitle is passed, so availableBikesAndPile stays null and no tag is set for
        // rows built here. Whatever onItemClick returns is discarded.
        RentalFacilityView(
            title = item.title,
            subtitleView = { RentalFacilitySubtitle(subtitle = item.subtitle) },
            providerColor = item.providerColor,
            icon = item.icon,
            iconColor = item.iconColor,
            distanceText = item.distanceText,
            hasNoVehicles = item.hasNoVehicles
        ) { onItemClick(item) }

        // Dividers only between items, not after the last one
        if (!isLastItem) NTDivider(modifier = Modifier.padding(top = DimenTokens.itemSpacing))
    }
}

@Composable
internal fun RentalFacilitySubtitle(
    subtitle: String,
    availableBikesAndPile: String? = null
) = Row(
    horizontalArrangement = Arrangement.spacedBy(DimenTokens.textSpacing),
    verticalAlignment = Alignment.CenterVertically
) {
    // One color is shared by both texts and the dot, so they always match.
    val textColor = AppTheme.colors.textPrimary
    NTText(text = subtitle, color = textColor)

    // Only null hides the dot and second text; an empty string still draws the dot.
    if (availableBikesAndPile != null) {
        NTDot(size = 4.dp, color = textColor)
        NTText(
            text = availableBikesAndPile,
            color = textColor,
            maxLines = 1,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
internal fun RentalFacilityView(
    title: String,
    subtitleView: @Composable () -> Unit,
    providerColor: Int,
    icon: Int,
    iconColor: Int,
    distanceText: A11yText,
    tagData: TagData? = null,
    hasNoVehicles: Boolean = false,
    onClick: () -> Unit
) {
    // Facilities without vehicles are shown dimmed
    val colorAlpha = if (hasNoVehicles) 0.4f else 1f
    // The alpha dims everything in the row, but dimmed rows stay clickable. Because clickable
    // comes after padding, the vertical padding is outside the touch area.
    Row(
        modifier = Modifier
            .alpha(colorAlpha)
            .fillMaxWidth()
            .padding(vertical = DimenTokens.rowSpacing)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.iconTextSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color(Int) reads the Int values as packed ARGB.
        RentalFacilityIcon(
            backgroundColor = Color(providerColor),
            iconRes = icon,
            iconColor = Color(iconColor)
        )

        // weight(1f) gives this column the leftover width, pushing the distance and chevron to the
        // row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.titleSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            NTText(text = title, style = AppTheme.typography.boldMedium)
            subtitleView()
            if (tagData != null) tag(tagData, Modifier.padding(top = DimenTokens.titleSpacing))
        }

        // The visible text and the text read by screen readers come from the same A11yText and can
        // differ.
        NTText(
            text = distanceText.text,
            modifier = Modifier.withContentDescription(distanceText.contentDescription),
            color = AppTheme.colors.textPrimary
        )
        NTIconOfType(IconType.ChevronRightSmall)
    }
}
