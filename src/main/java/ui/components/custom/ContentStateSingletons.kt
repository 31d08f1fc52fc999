/*
 * Holds ready-made composable lambdas as read-only properties of one object, so callers can pass
 * the same lambda instances rather than build new ones. The String lambdas show their text with
 * NTText. The Result lambdas hand their value to previewContentWithResult. The Void lambdas ignore
 * their argument and call previewSuccessContent. No state is shared or mutated.
 */
package ui.components.custom

import androidx.compose.runtime.Composable
import C.c_2
import nl.dralara.domain.Result
import nl.dralara.ui.components.deprecated_view.ContentStateLayout
import ui.components.nativecomposable.NTTopBackButton
import ui.components.nativecomposable.NTText

internal object ContentStateSingletons {
    /**
     * Emits nothing when invoked, so it fits a composable slot that must be filled but should stay
     * blank.
     */
    val emptyContentLambda: @Composable () -> Unit = {}

    val stringContentLambda: @Composable c_2.(String) -> Unit = { text ->
        NTText(text = text)
    }

    /**
     * The Void argument is never read; only the receiver scope is used.
     */
    val voidContentLambda: @Composable c_2.(Void) -> Unit = {
        previewSuccessContent()
    }

    val voidContentLambdaTwo: @Composable c_2.(Void) -> Unit = {
        previewSuccessContent()
    }

    val voidContentLambdaThree: @Composable c_2.(Void) -> Unit = {
        previewSuccessContent()
    }

    val resultContentLambda: @Composable c_2.(nl.dralara.domain.Result) -> Unit =
        {
            previewContentWithResult(it)
        }

    val stringContentLambdaTwo: @Composable c_2.(String) -> Unit = { text ->
        NTText(text = text)
    }

    val resultContentLambdaTwo: @Composable c_2.(nl.dralara.domain.Result) -> Unit =
        {
            previewContentWithResult(it)
        }

    val voidContentLambdaFour: @Composable c_2.(Void) -> Unit = {
        previewSuccessContent()
    }

    val resultContentLambdaThree: @Composable c_2.(nl.dralara.domain.Result) -> Unit =
        {
            previewContentWithResult(it)
        }

    /**
     * The trailing empty lambda gives errorWithTopAppBar an action that does nothing, so only the
     * error itself is displayed.
     */
    val actionLambda: @Composable c_2.(ContentStateLayout.ContentError) -> Unit = { error ->
        errorWithTopAppBar(error) {}
    }

    val voidContentLambdaFive: @Composable c_2.(Void) -> Unit = {
        previewSuccessContent()
    }

    /**
     * The lambda handed to NTTopBackButton is empty, so invoking it has no effect.
     */
    val buttonLambda: @Composable () -> Unit = {
        NTTopBackButton({})
    }
}
