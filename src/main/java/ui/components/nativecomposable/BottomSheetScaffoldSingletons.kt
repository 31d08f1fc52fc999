package ui.components.nativecomposable

import androidx.compose.runtime.Composable
import C.A_2
import C.i_2
import V.k1_2
import h1.h_2

/** Shared composable lambda instances used by the bottom sheet scaffolds. */
object BottomSheetScaffoldSingletons {
    /**
     * Kept as object properties so each lambda is created once and the same instance is passed on
     * every recomposition.
     */
    val simpleContent: @Composable () -> Unit = { renderDragBar() }

    val dividerContent: @Composable () -> Unit = { NTDivider() }

    val previewContent: @Composable () -> Unit = { renderDragBar() }

    val sheetHeaderContent: @Composable (A_2) -> Unit = { previewBottomSheetContent() }

    val sheetFooterContent: @Composable i_2.() -> Unit = { previewBottomSheet() }

    /**
     * The header and body lambdas are read only when this lambda runs, so their declaration order
     * in the object does not matter.
     */
    private val sheetContent: @Composable () -> Unit = {
        NTBottomSheetScaffold(
            headerContent = sheetHeaderContent,
            scaffoldBodyContent = sheetFooterContent
        )
    }

    val scaffoldHeaderContent: @Composable (A_2) -> Unit = { previewBottomSheetContent() }

    val scaffoldBodyContent: @Composable i_2.() -> Unit = { previewBottomSheet() }

    /**
     * The sheet starts expanded, and its state is remembered inside this lambda, so each place
     * that composes it keeps its own state.
     */
    private val expandedSheet: @Composable () -> Unit = {
        NTBottomSheetScaffold(
            headerContent = scaffoldHeaderContent,
            scaffoldBodyContent = scaffoldBodyContent,
            sheetState = rememberBottomSheetState(
                initialValue = k1_2.Expanded
            ),
            sheetHeight = h_2.p(500),
        )
    }

    val headerItemContent: @Composable (A_2) -> Unit = { previewBottomSheetContent() }

    val footerContent: @Composable () -> Unit = { previewBottomSheetHeader() }

    val headerScaffoldContent: @Composable i_2.() -> Unit = { previewBottomSheet() }

    private val animatedContent: @Composable () -> Unit = {
        NTBottomSheetWithHeaderScaffold(
            headerContent = headerItemContent,
            footerContent = footerContent,
            scaffoldBodyContent = headerScaffoldContent,
            preferredHeaderHeight = h_2.p(250),
        )
    }

}
