package ui.components.nativecomposable

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// journey: the sheet's collapse beside the kit's expandSheetInScope (BottomSheetScaffold.kt).

/**
 * Brings the scaffold's sheet back to its peek height, on the given scope.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun collapseBottomSheet(scaffoldState: BottomSheetScaffoldState, scope: CoroutineScope): Job =
    scope.launch { scaffoldState.bottomSheetState.partialExpand() }
