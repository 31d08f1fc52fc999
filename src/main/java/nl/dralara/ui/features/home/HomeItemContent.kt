/*
 * Draws one entry of the home list, picked by index. The entry's HomeItem subtype decides which
 * composable draws it. Each callback is an action object built around the fragment, and often the
 * item, so a tap reaches the fragment. The modifier, error retry, edit flag and edit click come
 * from the caller and are shared by every entry.
 */
package nl.dralara.ui.features.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import app.home.HomeEditButton
import app.theme.DimenTokens

/**
 * One instance holds everything an entry may need. From LazyListContent, modifier carries the
 * list's horizontal inset, and several branches add top spacing to it.
 */
internal class HomeItemContent(
  private val items: List<HomeItem>,
  private val onErrorRetry: () -> Unit,
  private val fragment: HomeFragment,
  private val modifier: Modifier,
  private val editFlag: Boolean,
  private val onEditClick: () -> Unit
) {

  /**
   * Composable, so it runs inside the lazy list's item content and recomposes with it.
   */
  @Composable
  fun renderItem(scope: LazyItemScope, index: Int) {
    // index must lie within items or the lookup throws; the lazy list only asks for 0 until
    // items.size. Planner, locations, advertisement and edit-button entries start from a fresh
    // Modifier, so they do not get the caller's inset. Error, recent, stop and route entries use
    // modifier with no extra top spacing. Any subtype not matched here falls to else and draws
    // nothing.
    when (val item = items[index]) {
      is HomeItem.PlannerItem -> HomePlannerWithBackground(modifier = Modifier.padding(bottom = DimenTokens.dimension05), item = item, onFromOrToClick = JourneyPartSelector(fragment, item))
      is HomeItem.HeaderItem ->
          HomeHeader(
            item = item,
            modifier = modifier.padding(top = DimenTokens.dimension05)
          )
      is HomeItem.Banner ->
          HomeBanner(
            item = item,
            onClick = BannerClickAction(fragment, item),
            modifier = modifier.padding(top = DimenTokens.dimension05)
          )
      is HomeItem.Calamity ->
          HomeCalamity(
            item = item,
            onClick = CalamityClickAction(fragment, item),
            modifier = modifier.padding(top = DimenTokens.dimension05)
          )
      is HomeItem.SuggestionItem ->
          HomeSuggestion(
            item = item,
            onCloseClicked = ErrorRetryAction(fragment),
            modifier = modifier.padding(top = DimenTokens.dimension05)
          )
      is HomeItem.Locations ->
          HomeLocations(
            item.locations,
            LocationItemClickHandler(fragment),
            Modifier.padding(start = DimenTokens.dimension05).fillMaxWidth()
          )
      is HomeItem.FeedbackRequestItem ->
          HomeFeedbackRequest(
            item = item,
            onDismissClick = AlertActionClick(fragment),
            onEmojiClicked = EmojiButtonHandler(fragment),
            onActionClick = DetailsClickAction(fragment),
            onNotNowClick = SnackbarActionClick(fragment),
            modifier = modifier.padding(top = DimenTokens.dimension05)
          )
      is HomeItem.ErrorItem ->
          HomeError(errorMessage = item.errorMessage, onErrorRetry)
      is HomeItem.RecentItem -> HomeRecent(item, RecentItemClickAction(fragment, item), modifier)
      is HomeItem.StopItem -> HomeStop(item, StopItemClickAction(fragment, item), modifier)
      is HomeItem.RouteItem ->
          HomeRoute(
            item,
            RouteItemClickAction(fragment, item),
            RouteItemLongClickAction(fragment, item),
            JourneySelectionHandler(fragment),
            RouteItemSelectAction(fragment, item),
            modifier
          )
      is HomeItem.ConsentInfoItem ->
          HomeConsentInfo(
            onSettingsClicked = NavigationMenuAction(fragment),
            onAcceptClicked = RetryLoadAction(fragment),
            modifier = modifier.padding(top = DimenTokens.dimension05)
          )
      is HomeItem.Advertisement ->
          fragment.adsManager.showAdView(
            parameters = item.advertisementParameters,
            modifier =
              Modifier.fillMaxWidth()
                .padding(top = DimenTokens.dimension05)
                .padding(horizontal = DimenTokens.dimension03)
          )
      is HomeItem.EditButton ->
          HomeEditButton(
            canEditOriginAndDestination = editFlag,
            onClick = onEditClick,
            modifier = Modifier.fillMaxWidth()
          )
      else -> Unit
    }
  }
}
