/*
 * Composables for the ticket shop screen. They render three views: a default view with a region
 * row and most-sold item cards, a search view, and a two-column grid of all regions. They also
 * render a bottom sheet that explains four steps. None of the functions hold state: lists, the
 * search field value and whether the sheet is shown all come from the caller. Clicks go back
 * through callbacks. An item card passes the item id, a region card passes the whole region
 * object, and the "show all" and info links pass nothing. The search and default views both end
 * with the info card and the centred price-exclusive text, so those two pieces look the same in
 * either view.
 */
package app.calrivik

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.custom.NTCircleWithContent
import ui.components.custom.NTButtonNoClickLink
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.LinkButtonVariant
import ui.components.nativecomposable.NTCardClickable
import ui.components.nativecomposable.NTLazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTModalBottomSheet
import ui.components.nativecomposable.NTOutlinedCard
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.buttonLink
import ui.components.nativecomposable.closeButton
import ui.components.nativecomposable.NTAsyncImage
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.NTTextField
import nl.dralara.R
import ui.helpers.withContentDescription

/**
 * The ticket shop composables.
 */

/**
 * A ticket shop item is represented by a clickable card with its icons, name, optional subtitle and price.
 * Clicking the card passes the id of the item.
 */
@Composable
fun itemCard(
    item: CalriVikItem,
    onItemClicked: (itemId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click handler captures item and passes only item.id upward, so the caller must look the
    // item up again by id.
    NTCardClickable(
        modifier = modifier,
        onClick = { onItemClicked.invoke(item.id) },
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.cardBackground,
            contentColor = AppTheme.colors.onSurface,
        ),
        border = BorderStroke(1.dp, AppTheme.colors.cardBorder),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = DimenTokens.dimension06,
                vertical = DimenTokens.dimension17,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all width the price does not need, so a long name
            // wraps or ellipsizes instead of pushing the price off the card.
            Column(modifier = Modifier.weight(1f)) {
                transportIcons(item.icons)
                // The name is capped at two lines and ends in an ellipsis beyond that, which keeps
                // card heights bounded in the lazy lists.
                NTText(
                    modifier = Modifier.padding(top = DimenTokens.dimension17),
                    text = item.name,
                    style = AppTheme.typography.boldMedium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // When regions is null no text is emitted at all, so the card is one line shorter
                // rather than showing an empty line.
                item.regions?.let { NTText(text = it) }
            }
            // The price is shown with an asterisk appended, so a price of "€ 8,50" renders as "€
            // 8,50*".
            NTButtonNoClickLink(
                modifier = Modifier.padding(start = DimenTokens.dimension01),
                text = "${item.price}*",
                variant = LinkButtonVariant.Simple,
            )
        }
    }
}

/**
 * The transport icons of a ticket shop item, side by side.
 */
@Composable
private fun transportIcons(icons: List<IconType>) {
    // An empty icon list yields an empty Row, and the name still gets its top padding below it.
    Row(horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension01)) {
        // Icons appear in list order, so listOf(Train, Bus) draws the train icon first.
        icons.forEach { NTIconOfType(it) }
    }
}

/**
 * The more information bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun moreInformationBottomSheet(
    showSheet: Boolean,
    onDismissRequest: () -> Unit,
    navigateToPlanner: () -> Unit,
) {
    // Visibility is driven entirely by showSheet, so the caller must set it to false inside
    // onDismissRequest for the sheet to close. skipPartiallyExpanded = true makes the sheet open
    // fully, with no half-height stop.
    NTModalBottomSheet(
        visible = showSheet,
        onDismissRequest = onDismissRequest,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        // The same onDismissRequest is passed to both the sheet and the close button, so a swipe,
        // a scrim tap and the close button all end in one caller path.
        moreInformationBottomSheetContent(
            onDismissRequest = onDismissRequest,
            navigateToPlanner = navigateToPlanner,
        )
    }
}

/**
 * The more information bottom sheet content.
 */
@Composable
private fun moreInformationBottomSheetContent(
    onDismissRequest: () -> Unit,
    navigateToPlanner: () -> Unit,
) {
    // The close button sits outside the padded column, so it uses its own smaller start and top
    // padding.
    Column {
        closeButton(
            modifier = Modifier.padding(start = DimenTokens.dimension04, top = DimenTokens.dimension02),
            onClick = { onDismissRequest() },
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(DimenTokens.dimension16),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension01),
        ) {
            NTText(
                textRes = R.string.mtd_calrivik_plannernield_header,
                style = AppTheme.typography.boldXL,
            )
            NTText(textRes = R.string.mtd_calrivik_plannernield_content)
            // The numbers 1 to 4 are hard-coded next to their string resources. Adding or
            // reordering a step means changing both the number and the resource in the same call.
            Column(
                modifier = Modifier.padding(vertical = DimenTokens.dimension02),
                verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension01),
            ) {
                moreInformationStep(1, R.string.mtd_calrivik_plannernield_step1)
                moreInformationStep(2, R.string.mtd_calrivik_plannernield_step2)
                moreInformationStep(3, R.string.mtd_calrivik_plannernield_step3)
                moreInformationStep(4, R.string.mtd_calrivik_plannernield_step4)
            }
            // The route button only calls navigateToPlanner; whether the sheet also closes depends
            // on what the caller does in that callback.
            NTButton(
                text = stringResource(id = R.string.mtd_calrivik_plannernield_routeButton),
                onClick = navigateToPlanner,
                style = ButtonStyle.PrimaryFullWidth,
                icon = IconType.Action,
            )
        }
    }
}

/**
 * The more information step: a numbered circle followed by the step text.
 */
@Composable
fun moreInformationStep(step: Int, @StringRes textId: Int) {
    // The text is resolved once and used both for display and for the row's content description,
    // so the two cannot drift apart.
    val text = stringResource(id = textId)
    // The description joins the number and the text with a comma, so step 2 with text "Choose"
    // reads "2, Choose".
    Row(
        modifier = Modifier.withContentDescription("$step, $text", true),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fill and the border use the same accent colour, so the circle appears solid.
        NTCircleWithContent(
            color = AppTheme.colors.accent,
            border = BorderStroke(1.dp, AppTheme.colors.accent),
        ) {
            NTText(text = step.toString())
        }
        NTText(
            modifier = Modifier
                .weight(1f)
                .padding(start = DimenTokens.dimension02),
            text = text,
            color = AppTheme.colors.accent,
        )
    }
}

/**
 * The price exclusive banner.
 */
@Composable
private fun priceExclusive(modifier: Modifier = Modifier) {
    // fillMaxWidth is chained onto the caller's modifier so the centred alignment applies across
    // the full row, whatever modifier is passed in.
    NTText(
        modifier = modifier.fillMaxWidth(),
        text = stringResource(id = R.string.mtd_calrivik_price_exclusive),
        textAlign = TextAlign.Center,
        color = AppTheme.colors.textSecondary,
    )
}

/**
 * A region is represented by a clickable image with its name below.
 */
@Composable
fun regionCard(
    region: CalriVikRegion,
    onRegionClicked: (CalriVikRegion) -> Unit,
) {
    // The lambda passes the whole region object, not just its id, unlike itemCard.
    val onClick = { onRegionClicked.invoke(region) }

    // The card requests a width of 160dp in both the horizontal row and the grid, so every card
    // has the same size.
    Column(
        modifier = Modifier
            .width(160.dp)
            .clickable(onClick = onClick),
    ) {
        // The background is drawn in the medium shape before clip, so the placeholder colour shows
        // in the rounded area while the image loads or if it fails. Crop fills the fixed 122dp
        // height and cuts off whatever overflows.
        NTAsyncImage(
            model = region.imageUrl,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .height(122.dp)
                .background(AppTheme.colors.placeholderBackground, MaterialTheme.shapes.medium)
                .clip(MaterialTheme.shapes.medium),
        )
        // The region name is limited to one line with an ellipsis, so a long name, such as the
        // third sample, does not change the card height.
        NTText(
            text = region.name,
            modifier = Modifier.padding(top = DimenTokens.dimension17),
            style = AppTheme.typography.boldMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * A horizontally scrolling row of region cards.
 */
@Composable
fun regionRow(
    regions: List<CalriVikRegion>,
    onRegionClicked: (region: CalriVikRegion) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The horizontal content padding insets the first and last cards while the row still scrolls
    // edge to edge.
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = DimenTokens.dimension16),
    ) {
        // No key is given, so items are identified by position, and reordering regions recomposes
        // by index.
        items(regions) { region ->
            regionCard(region = region, onRegionClicked = onRegionClicked)
        }
    }
}

/**
 * The search bar of the ticket shop.
 */
@Composable
fun searchBar(
    textFieldValue: TextFieldValue,
    onSearchQueryChange: (value: TextFieldValue) -> Unit,
) {
    // The value and onValueChange are hoisted. The caller must store the new TextFieldValue and
    // pass it back, or typing will not show.
    NTTextField(
        textFieldValue,
        Modifier.padding(
            horizontal = DimenTokens.dimension16,
            vertical = DimenTokens.dimension02,
        ),
        onValueChange = onSearchQueryChange,
        placeholder = R.string.mtd_calrivik_search_placeholder,
    )
}

/**
 * The search results, followed by the info card and the price exclusive text.
 */
@Composable
fun searchView(
    searchItems: List<CalriVikItem>,
    onShopItemClick: (shopItemId: String) -> Unit,
    onOpenMoreInformationBottomSheet: () -> Unit,
) {
    NTLazyColumn(
        verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension01),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The no-results message appears only for an empty list. The info card and price text
        // follow either way.
        if (searchItems.isEmpty()) {
            item(key = "searchNoItems") {
                NTText(textRes = R.string.mtd_calrivik_search_no_results)
            }
        }
        // Result cards have no key, while the fixed items use string keys that must stay unique
        // within this column.
        items(searchItems) { item ->
            itemCard(item, onShopItemClick)
        }
        // This reuses infoCard, so its link opens the same bottom sheet as in the default view
        // when the caller wires the same callback.
        item(key = "searchExtraInformation") {
            infoCard(onMoreInformationClick = onOpenMoreInformationBottomSheet)
        }
        item(key = "priceExclText") {
            priceExclusive()
        }
    }
}

/**
 * The default view: regions, most sold items, the info card and the price exclusive text.
 */
@Composable
fun defaultView(
    viewState: CalriVikViewState,
    changeStateToAllRegions: () -> Unit,
    onRegionClick: (region: CalriVikRegion) -> Unit,
    onShopItemClick: (shopItemId: String) -> Unit,
    onOpenMoreInformationBottomSheet: () -> Unit,
) {
    // dimension12 spacing applies between every item, including between each title and the content
    // below it.
    NTLazyColumn(
        verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension12),
        contentPadding = PaddingValues(bottom = DimenTokens.dimension16),
    ) {
        // Passing changeStateToAllRegions makes the title show the "show all" link. The most-sold
        // title below passes nothing and shows no link.
        item(key = "regionsTitle") {
            title(
                titleResId = R.string.mtd_calrivik_regions_title,
                oDisplayShowAll = changeStateToAllRegions,
            )
        }
        item(key = "regions") {
            // A horizontal LazyRow nested in this vertical lazy column is allowed because the two
            // scroll on different axes.
            regionRow(regions = viewState.regions, onRegionClicked = onRegionClick)
        }
        item(key = "mostSoldTitle") {
            title(titleResId = R.string.mtd_calrivik_most_sold_title)
        }
        // The most-sold cards have no key, so duplicate items, as in the sample state, do not
        // clash.
        items(viewState.mostSold) { item ->
            itemCard(item, onShopItemClick)
        }
        item(key = "infoCard") {
            infoCard(onMoreInformationClick = onOpenMoreInformationBottomSheet)
        }
        item(key = "priceExclText") {
            // This key repeats the one in searchView, which is fine because the two views build
            // separate lazy columns.
            priceExclusive()
        }
    }
}

/**
 * An info card with a link that opens more information.
 */
@Composable
fun infoCard(
    onMoreInformationClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The header reuses the sheet's header string, so changing that resource changes both places.
    NTOutlinedCard(modifier = modifier) {
        Column(
            modifier = Modifier.padding(
                horizontal = DimenTokens.dimension16,
                vertical = DimenTokens.dimension16,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NTText(
                textRes = R.string.mtd_calrivik_plannernield_header,
                style = AppTheme.typography.boldXL,
            )
            NTText(
                modifier = Modifier.padding(top = DimenTokens.dimension01),
                textRes = R.string.mtd_calrivik_info_content,
            )
            // The link calls onMoreInformationClick directly. In both views the caller passes the
            // callback that opens the sheet.
            buttonLink(
                text = stringResource(R.string.mtd_calrivik_info_link_label),
                onClick = onMoreInformationClick,
                variant = LinkButtonVariant.Simple,
            )
        }
    }
}

/**
 * A title, with an optional "show all" link.
 */
@Composable
fun title(@StringRes titleResId: Int, modifier: Modifier = Modifier, oDisplayShowAll: (() -> Unit)? = null) {
    // When oDisplayShowAll is null only the title text is laid out. weight(1f) on the text pushes
    // the link to the row's end.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NTText(textRes = titleResId, modifier = Modifier.weight(1f), style = AppTheme.typography.boldXL)
        oDisplayShowAll?.let {
            // The link receives the callback itself as its onClick, so tapping it calls the lambda
            // given by the caller.
            buttonLink(text = stringResource(id = R.string.mtd_calrivik_show_all_label), onClick = it, variant = LinkButtonVariant.SimpleSmall)
        }
    }
}

/**
 * All regions in a grid of two columns, below a full-width header.
 */
@Composable
fun allRegionView(
    regions: List<CalriVikRegion>,
    onRegionClicked: (region: CalriVikRegion) -> Unit,
) {
    // Fixed(2) splits the width into two equal columns. With five regions, the header comes first,
    // then three rows of cards, the last row holding one card.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension17),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension01),
    ) {
        // Spanning two cells makes the header take the full width instead of occupying the first
        // grid cell.
        item(span = { GridItemSpan(2) }) {
            title(titleResId = R.string.mtd_calrivik_regions_title)
        }
        items(regions) { region ->
            regionCard(region = region, onRegionClicked = onRegionClicked)
        }
    }
}

/**
 * Sample ticket shop regions.
 */
private val amsterdamRegion =
    CalriVikRegion(
        "1",
        "Amsterdam",
        "https://www.shutterstock.com/image-photo/panoramic-aerial-view-colourful-buildings-600w-2152158057.jpg",
    )

/**
 * This sample shares its third argument with the next one. The two differ only in the first and
 * second arguments, the next having a much longer second argument.
 */
private val highRegion =
    CalriVikRegion(
        "2",
        "Hoge afbeelding",
        "https://travel-photos.example/wp-content/uploads/2021/01/peaks-at-tre-cime-768x1024.jpg",
    )

/**
 * The long second argument exercises the one-line ellipsis in regionCard.
 */
private val highLongTextRegion =
    CalriVikRegion(
        "3",
        "Hoge afbeelding, lange tekst, lange tekst, lange tekst",
        "https://travel-photos.example/wp-content/uploads/2021/01/peaks-at-tre-cime-768x1024.jpg",
    )

/**
 * The fourth sample uses its own image with a different third argument, so the card shows a
 * distinct picture under the same 122dp crop.
 */
private val wideRegion =
    CalriVikRegion(
        "4",
        "Brede afbeelding",
        "https://www.shutterstock.com/image-photo/cycling-woman-man-riding-on-260nw-1343778749.jpg",
    )

/**
 * Sample ticket shop item.
 */
private val gvbTicketItem =
    CalriVikItem(
        "1",
        listOf(IconType.Train, IconType.Bus),
        "GVB 24 uur kaart",
        "Amsterdam",
        "€ 8,50",
    )

/**
 * Sample ticket shop view state.
 */
private val viewState =
    CalriVikViewState(
        listOf(
            amsterdamRegion,
            highRegion,
            highLongTextRegion,
            wideRegion,
        ),
        listOf(
            gvbTicketItem,
            gvbTicketItem,
            gvbTicketItem,
            gvbTicketItem,
            gvbTicketItem,
            gvbTicketItem,
        ),
    )

/**
 * Sample ticket shop search result item.
 */
private val searchResultItem = CalriVikItem(
    "1",
    listOf(IconType.Train, IconType.Bus),
    "SearchResult",
    "SearchResult",
    "€ 8,50",
)
