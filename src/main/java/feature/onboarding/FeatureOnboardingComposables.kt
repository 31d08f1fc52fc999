/*
 * Shows an onboarding flow in which each FeatureOnboarding entry becomes one page of a horizontal
 * pager. FeatureOnboardingScreen puts the pager in a scaffold. FeatureOnboardingPager creates one
 * pager state, and the tab strip, the pager, the dots and the back handler all read it.
 * pagerContent chooses the body of each page from its entry. Only the push-notification entry has
 * a real page: it asks for the notification permission and calls the finish callback once that
 * permission shows as granted, or straight away from its later button.
 */
package feature.onboarding

import app.theme.DimenTokens
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import kotlinx.coroutines.launch
import nl.dralara.R
import app.config.PermissionHelper
import app.model.FeatureOnboarding
import app.platform.LocationFeature
import app.theme.AppTheme
import app.theme.DimenTokens.spacingLarge
import app.theme.DimenTokens.spacingMedium
import app.theme.DimenTokens.spacingSmall
import ui.common.EmptyContent
import components.NTTextButton
import components.TextButtonStyle
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.NTScaffoldNoTopAppBar
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTText
import ui.pager.NTTabsWithPager
import ui.components.custom.PagerDots

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FeatureOnboardingPager(
    featureOnboardings: List<FeatureOnboarding>,
    setCurrentScreen: (Int) -> Unit,
    onFeatureOnboardingFinished: () -> Unit,
    permissionHelper: PermissionHelper
) {
    // The page count is a lambda, so the pager reads the current list size instead of a fixed
    // number. An empty list gives zero pages.
    val pagerState = rememberPagerState(pageCount = { featureOnboardings.size })
    val scope = rememberCoroutineScope()

    // The page index from the tab strip is turned into that entry's screen value, so the caller
    // gets a screen Int, not an index. For example, page 1 passes featureOnboardings[1].screen, so
    // the index has to be within the list.
    NTTabsWithPager(
        pagerState = pagerState,
        setCurrentScreen = { page -> setCurrentScreen(featureOnboardings[page].screen) }
    )

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the pager all the column height the dots leave free, so the dots stay
        // at the bottom.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { index ->
            pagerContent(
                feature = featureOnboardings[index],
                permissionHelper = permissionHelper,
                onFeatureOnboardingFinished = onFeatureOnboardingFinished
            )
        }

        // The dots appear only when there are at least two pages; a single page shows none.
        if (featureOnboardings.size > 1) {
            PagerDots(
                count = featureOnboardings.size,
                pagerState = pagerState,
                scope = scope,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }

    // Back goes to the previous page while not on the first one
    BackHandler(enabled = pagerState.currentPage > 0) {
        // The page is checked again when back is pressed, because enabled was read at composition
        // and the page may have changed since. For example, on page 2 back animates to page 1, and
        // on page 0 it does nothing.
        if (pagerState.currentPage > 0) {
            scope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage - 1)
            }
        }
    }
}

@Composable
fun FeatureOnboardingScreen(
    featureOnBoardingItems: List<FeatureOnboarding>,
    setCurrentScreen: (Int) -> Unit,
    onFeatureOnboardingFinished: () -> Unit,
    permissionHelper: PermissionHelper
) {
    NTScaffoldNoTopAppBar(
        modifier = Modifier
            .padding(0.dp)
            .fillMaxSize(),
        containerColor = AppTheme.colors.background
    ) {
        FeatureOnboardingPager(
            featureOnboardings = featureOnBoardingItems,
            setCurrentScreen = setCurrentScreen,
            onFeatureOnboardingFinished = onFeatureOnboardingFinished,
            permissionHelper = permissionHelper
        )
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PushNotificationPage(permissionHelper: PermissionHelper, onFeatureOnboardingFinished: () -> Unit) {
    val scope = rememberCoroutineScope()
    // The handler is rebuilt on each composition. The status of its permission state drives the
    // check for a granted permission below.
    val permissionHandler = permissionHelper.requestPermission(
        permissionType = LocationFeature.PostNotifications,
        false
    )

    // Act upon permission
    if (permissionHandler.permissionState.status.isGranted) {
        // LaunchedEffect keyed on Unit runs once while this granted branch stays composed, so the
        // finish callback is not called on every recomposition. It runs again only if the branch
        // leaves composition and comes back.
        LaunchedEffect(Unit) { onFeatureOnboardingFinished() }
    }

    // Layout
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null content description marks the image as decorative for accessibility services.
        Image(
            painter = painterResource(R.drawable.img_push_notifications),
            contentDescription = null,
            modifier = Modifier
                .padding(top = spacingLarge)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface)
                .padding(DimenTokens.dimension05),
            verticalArrangement = Arrangement.spacedBy(spacingSmall),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // onSurface is the default colour for text that sets no colour itself; the title and
            // the second description override it.
            CompositionLocalProvider(LocalContentColor provides AppTheme.colors.onSurface) {
                NTText(
                    modifier = Modifier
                        .padding(top = spacingMedium),
                    textRes = R.string.notificationPermissionTitle,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.boldLarge,
                    color = AppTheme.colors.primary,
                )
                NTText(
                    textRes = R.string.notificationPermissionDescription1,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.regularMedium,
                )
                NTText(
                    textRes = R.string.notificationPermissionDescription2,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.regularSmall,
                    color = AppTheme.colors.textSecondary,
                )
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
                // The request runs in the composable's coroutine scope. That scope and the finish
                // callback are handed to reAskPermission, so what happens after the prompt is up
                // to the handler.
                NTButton(
                    text = stringResource(R.string.notificationPermissionButtonTitle),
                    modifier = Modifier
                        .padding(top = DimenTokens.dimension05),
                    onClick = { scope.launch { permissionHandler.reAskPermission(this, onFeatureOnboardingFinished) } },
                    style = ButtonStyle.Flow,
                )
                // This button finishes onboarding without asking for the permission.
                NTTextButton(
                    text = stringResource(R.string.notificationPermissionLaterButtonTitle),
                    onClick = onFeatureOnboardingFinished,
                    style = TextButtonStyle.SecondarySmall,
                )
            }
        }
    }
}

@Composable
private fun pagerContent(feature: FeatureOnboarding, permissionHelper: PermissionHelper, onFeatureOnboardingFinished: () -> Unit) {
    // Only PushNotifications has a dedicated page; every other entry shows EmptyContent but still
    // takes a pager slot.
    when(feature) {
        FeatureOnboarding.PushNotifications -> {
            PushNotificationPage(permissionHelper = permissionHelper, onFeatureOnboardingFinished = onFeatureOnboardingFinished)
        }
        else -> {
            EmptyContent()
        }
    }
}
