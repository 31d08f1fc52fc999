/*
 * Keeps composable lambdas on a singleton object, so each lambda is created once and the same
 * instance is handed out on every use. The public lambdas fill scaffold slots with a drag bar, a
 * divider or placeholder content. Three private lambdas combine them into sheetScaffold or
 * headerSheetScaffold calls with different states and heights.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** Shared composable lambda instances used by the bottom sheet scaffolds. */
@OptIn(ExperimentalMaterial3Api::class)
object BottomSheetScaffoldSingletons {
    /**
     * simpleContent and previewContent render the same drag bar but are separate instances, so an
     * identity comparison between them is false.
     */
    val simpleContent: @Composable () -> Unit = { renderDragBar() }

    val dividerContent: @Composable () -> Unit = { NTDivider() }

    val previewContent: @Composable () -> Unit = { renderDragBar() }

    /**
     * Takes the scaffold's PaddingValues but ignores them.
     */
    val sheetHeaderContent: @Composable (PaddingValues) -> Unit = { renderContentDummy() }

    val sheetFooterContent: @Composable ColumnScope.() -> Unit = { renderBottomSheetDummy() }

    /**
     * Passes only the two slot lambdas, so every other scaffold parameter keeps its default.
     */
    private val sheetContent: @Composable () -> Unit = {
        sheetScaffold(
            content = sheetHeaderContent,
            sheetContent = sheetFooterContent
        )
    }

    val scaffoldHeaderContent: @Composable (PaddingValues) -> Unit = { renderContentDummy() }

    val scaffoldBodyContent: @Composable ColumnScope.() -> Unit = { renderBottomSheetDummy() }

    /**
     * The sheet state is created inside the lambda body, so each caller that invokes it gets its
     * own state rather than one stored on the object.
     */
    private val expandedSheet: @Composable () -> Unit = {
        sheetScaffold(
            content = scaffoldHeaderContent,
            sheetContent = scaffoldBodyContent,
            scaffoldState = rememberBottomSheetState(
                initialValue = SheetValue.Expanded
            ),
            sheetMaxHeight = 500.dp,
        )
    }

    val headerItemContent: @Composable (PaddingValues) -> Unit = { renderContentDummy() }

    /**
     * Supplied as the sheet header below, despite the name.
     */
    val footerContent: @Composable () -> Unit = { renderHeaderDummy() }

    val headerScaffoldContent: @Composable ColumnScope.() -> Unit = { renderBottomSheetDummy() }

    /**
     * Sets a 250.dp peek height for the sheet.
     */
    private val animatedContent: @Composable () -> Unit = {
        headerSheetScaffold(
            content = headerItemContent,
            sheetHeader = footerContent,
            sheetContent = headerScaffoldContent,
            sheetPeekHeight = 250.dp,
        )
    }

}
