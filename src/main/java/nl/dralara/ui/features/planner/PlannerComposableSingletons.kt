/*
 * Holds the planner's composable content as fixed lambda values that the planner screen and its
 * previews share. The main path runs through surfacePreview, which provides a colour from AppTheme
 * to resultListPreview. That list is fed a successful Result built from previewJourneys(), and
 * emptyPreview is passed as its empty content. Every callback in these lambdas is either noOp, an
 * empty lambda or a private function that returns Unit.
 */
package nl.dralara.ui.features.planner

import C.c_2
import V.M_2
import ui.helpers.AdParameters
import ads.showPlaceHolder
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ui.components.nativecomposable.NTDivider
import nl.dralara.R
import nl.dralara.domain.Result
import app.theme.AppTheme
import app.planner.OptionalToggleData
import app.android.util.noOp

// Shared composable lambdas of the planner screen and its previews.
internal object PlannerComposableSingletons {

    /**
     * Draws showPlaceHolder() in the advertisement slot, with c_2 as the receiver.
     */
    val advertisementContainerPreview: @Composable c_2.() -> Unit = {
        showPlaceHolder()
    }

    /**
     * The message is written into the code as a literal, not looked up through stringResource.
     */
    private val noTimetableSundayPreview: @Composable ColumnScope.() -> Unit = {
        NoTimetableText("Er is geen dienstregeling op zondag")
    }

    /**
     * Both buttons are the same except for isCancel, so one preview shows the normal state and the
     * cancel state together.
     */
    private val iconButtonsPreview: @Composable ColumnScope.() -> Unit = {
        PlannerIconButton(
            contentDescription = stringResource(R.string.app_name),
            imageResId = R.drawable.upstate,
            onClick = noOp,
            isCancel = false,
        )

        PlannerIconButton(
            contentDescription = stringResource(R.string.app_name),
            imageResId = R.drawable.upstate,
            onClick = noOp,
            isCancel = true,
        )
    }

    /**
     * The lambda reads resultListPreview only when it runs during composition. By then the object
     * is fully initialised, so it can refer to a property declared further down.
     */
    private val surfacePreview: @Composable () -> Unit = {
        CompositionLocalProvider(
            M_2.a() provides AppTheme.colors.surface,
            content = PlannerComposableSingletons.resultListPreview,
        )
    }

    /**
     * The integer literal is passed to stringResource as a resource id, and the text it resolves
     * to goes to PlannerStringResource.
     */
    private val stringResourcePreview: @Composable ColumnScope.() -> Unit = {
        PlannerStringResource(stringResource(2132019344))
    }

    // Every combination of the two toggle states, separated by dividers.
    private val togglePreview: @Composable ColumnScope.() -> Unit = {
        PlannerToggle(
            leftActive = false,
            rightActive = false,
            optionalToggleData = OptionalToggleData(),
            onLeftChange = {},
            onRightChange = {},
        )
        NTDivider(color = Color.a())
        PlannerToggle(
            leftActive = true,
            rightActive = false,
            optionalToggleData = OptionalToggleData(),
            onLeftChange = {},
            onRightChange = {},
        )
        NTDivider(color = Color.a())
        PlannerToggle(
            leftActive = false,
            rightActive = true,
            optionalToggleData = OptionalToggleData(),
            onLeftChange = {},
            onRightChange = {},
        )
        NTDivider(color = Color.a())
        PlannerToggle(
            leftActive = true,
            rightActive = true,
            optionalToggleData = OptionalToggleData(),
            onLeftChange = {},
            onRightChange = {},
        )
    }

    /**
     * Only the Result.Success path is shown. rememberLazyListState keeps the scroll position
     * across recompositions, and the paging and selection callbacks do nothing.
     */
    val resultListPreview: @Composable () -> Unit = {
        val listState = rememberLazyListState()
        PlannerResultList(
            listState = listState,

            hasAlternativeDepartures = false,

            async = Result.Success(
                previewJourneys()
            ),
            emptyContent = PlannerComposableSingletons.emptyPreview,
            adSlot = AdParameters.defaultAdSlot,

            onEarlier = noOp,
            onLater = noOp,
            onNavigateWith = ::onItemClick,
            onItemsSelected = ::onItemsSelected,
        )
    }

    /**
     * Both functions match the callback types that PlannerResultList expects, so they can be
     * passed as function references; each ignores its arguments.
     */
    private fun onItemClick(it: PlannerAction.LoadMore) = Unit
    private fun onItemsSelected(journeyItem: PlannerListItem.JourneyItem, list: List<PlannerListItem.JourneyItem>) = Unit

    /**
     * Empty body, so an empty result list renders nothing here.
     */
    val emptyPreview: @Composable () -> Unit = {
    }

    /**
     * Each item gets a divider above it, so the first item has one above and the last has none
     * below; if previewItems() is empty, nothing is drawn.
     */
    private val itemListPreview: @Composable ColumnScope.() -> Unit = {
        previewItems().forEach { item ->
            NTDivider()

            JourneyListItem(
                item = item,
                onClick = noOp,
            )
        }
    }
}
