/*
 * Makes the fragment's view a Compose host that shows the composable screen each subclass
 * supplies. Subclasses also get helpers for the top bar's back and close buttons. If no onClick is
 * passed, those buttons' click action calls dismissKeyboard, so a subclass must pass its own
 * onClick to navigate or close anything.
 */
package nl.dralara.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.compose.content
import app.android.util.dismissKeyboard
import app.theme.AppTheme
import ui.components.nativecomposable.backButton
import ui.components.nativecomposable.closeButton

abstract class ComposeFragment : BaseFragment() {
    @Composable
    abstract fun ComposableScreen()

    override fun onViewReady(
        view: View,
        initialState: Boolean,
    ) {
    }

    /**
     * Every subclass's ComposableScreen() is always wrapped in AppTheme, so subclasses don't apply
     * the theme themselves.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        content {
            AppTheme {
                ComposableScreen()
            }
        }

    /**
     * The default argument is built when the composable runs, so dismissKeyboard is called on this
     * fragment at click time, not when the button is composed.
     */
    @Composable
    protected fun topAppBarBackButton(onClick: () -> Unit = { dismissKeyboard() }) {
        backButton(onClick = onClick)
    }

    @Composable
    protected fun topAppBarCloseButton(onClick: () -> Unit = { dismissKeyboard() }) {
        closeButton(onClick = onClick)
    }
}
