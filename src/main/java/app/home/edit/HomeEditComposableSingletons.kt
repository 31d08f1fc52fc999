/*
 * Keeps composable lambdas as properties of one object, so each is built once and shared: two draw
 * the Edit or Delete icon through NTIconOfType, and two private ones render HomeEditList with
 * previewState or with empty lists.
 */
package app.home.edit

import androidx.compose.runtime.Composable
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType

internal object HomeEditComposableSingletons {
    /**
     * A val on an object returns the same instance on each access, so callers passing it as a
     * parameter see no change between recompositions.
     */
    val editIconLambda: @Composable () -> Unit = {
        NTIconOfType(IconType.Edit)
    }

    val deleteIconLambda: @Composable () -> Unit = {
        NTIconOfType(IconType.Delete)
    }

    // Preview content: every callback is a no-op
    private val reorderLambda: @Composable () -> Unit = {
        HomeEditList(
            previewState,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        ) { _, _ ->
        }
    }

    // Preview content with no locations, stops or routes
    private val emptyLambda: @Composable () -> Unit = {
        HomeEditList(
            HomeEditViewState(
                locations = emptyList(),
                stops = emptyList(),
                routes = emptyList(),
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        ) { _, _ ->
        }
    }
}
