/*
 * Keeps composable lambdas as fixed values in one object so scaffold previews can pass them as
 * slots. Several lambdas have empty bodies and draw nothing when composed. The others build a
 * scaffold variant from smaller slot lambdas in this object: a top bar or back button, and shared
 * sample list content. Each scaffold lambda reads its slot values from the object only when it
 * runs.
 */
package ui.components.nativecomposable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.util.noOp
import app.theme.DimenTokens
import C.I_2
import C.b_2
import C.c_2
import C.i_2
import ui.components.custom.NTGoogleMap

// Composable lambdas shared by the scaffold defaults and previews.
internal object ScaffoldComposables {

    /**
     * Empty body, so any slot given this lambda stays blank.
     */
    val emptyLambda36 = @Composable {
    }

    /**
     * Ignores its single parameter and emits nothing.
     */
    val scopeLambda72 = @Composable { _: I_2 ->
    }

    /**
     * Ignores the AnimatedVisibilityScope and draws only a 0.5 dp divider, so whatever shows it
     * animates a hairline rule in and out.
     */
    val animatedVisibilityLambda = @Composable { _: AnimatedVisibilityScope ->
        NTDivider(thickness = 0.5.dp)
    }

    val scopeLambda180 = @Composable { _: I_2 ->
    }

    val emptyLambda185 = @Composable {
    }

    val emptyLambda213 = @Composable {
    }

    val emptyLambda218 = @Composable {
    }

    val topBarLambda248 = @Composable {
        previewTransparentTopAppBarPreview()
    }

    val scaffoldLambda250 = @Composable { _: c_2 ->
        previewContentTextListWithColorsPreview()
    }

    val scaffoldLambda247 = @Composable {
        // Leaves scrolling at the scaffold's default, unlike scaffoldLambda260, which takes the
        // same kind of top bar and content.
        NTScaffoldWithTopAppBar(
            topBar = topBarLambda248,
            content = scaffoldLambda250
        )
    }

    val scaffoldLambda261 = @Composable {
        previewTransparentTopAppBarPreview()
    }

    val nTScaffoldLambda264 = @Composable { _: c_2 ->
        previewContentTextListWithColorsPreview()
    }

    val scaffoldLambda260 = @Composable {
        // Same slots as scaffoldLambda247 but with scrollable set to false, so the two previews
        // differ only in scrolling.
        NTScaffoldWithTopAppBar(
            topBar = scaffoldLambda261,
            scrollable = false,
            content = nTScaffoldLambda264
        )
    }

    val scaffoldLambda277 = @Composable {
        // noOp is passed as the click handler, so the back button has no effect in this preview.
        backButton(onClick = noOp)
    }

    val nTScaffoldLambda279 = @Composable { _: c_2 ->
        previewContentTextListWithColorsPreview()
    }

    val titleLambda275 = @Composable {
        NTScaffold(
            title = "Title",
            navigationIcon = scaffoldLambda277,
            content = nTScaffoldLambda279
        )
    }

    val scaffoldLambda292 = @Composable {
        backButton(onClick = noOp)
    }

    val grayTintLambda294 = @Composable { _: c_2 ->
        previewContentTextListWithColorsPreview()
    }

    val titleLambda290 = @Composable {
        NTScaffoldTopAppBarGrayTint(
            title = "Title",
            navigationIcon = scaffoldLambda292,
            content = grayTintLambda294
        )
    }

    val scaffoldLambda306 = @Composable {
        backButton(onClick = noOp)
    }

    val mutedFlowLambda308 = @Composable { _: i_2 ->
        previewContentTextListWithColorsPreview()
    }

    /**
     * Both buttons get noOp, so Cancel and Apply run the same action here.
     */
    val cancelApplyLambda310 = @Composable { _: I_2 ->
        twoButtonRow(
            dismiss = "Cancel",
            dismissAction = noOp,
            confirm = "Apply",
            confirmAction = noOp
        )
    }

    val titleLambda304 = @Composable {
        // Joins a back button, list content and a Cancel/Apply row, and builds its arrangement
        // from the muted tint dimension token.
        NTScaffoldWithMutedFlowScreen(
            title = "Title",
            navigationIcon = scaffoldLambda306,
            arrangement = b_2.n(DimenTokens.mutedTint()),
            content = mutedFlowLambda308,
            actions = cancelApplyLambda310
        )
    }

    val noTopAppBarLambda327 = @Composable { _: c_2 ->
        previewContentTextListWithColorsPreview()
    }

    val scaffoldLambda326 = @Composable {
        // Only the content slot is given, so everything else comes from the scaffold's defaults.
        NTScaffoldNoTopAppBar(
            content = noTopAppBarLambda327
        )
    }

    val fullScreenLambda340 = @Composable { _: c_2 ->
        NTGoogleMap(
            modifier = Modifier.f()
        )
    }

    val scaffoldLambda337 = @Composable {
        // The drawer callback is an empty lambda, so opening the drawer does nothing here.
        NTScaffoldFullScreenNoTopBar(
            onOpenDrawer = {},
            content = fullScreenLambda340
        )
    }

    val scaffoldLambda379 = @Composable {
        // The back callback is empty, so pressing this button does nothing.
        NTTopBackButton(onNavigateBack = {})
    }
}
