/*
 * Shows a content screen with a back-button top bar whose single click action navigates to ticket
 * support. On that navigation it forwards moreInformationUrl from this fragment's own navigation
 * arguments as the override URL.
 */
package nl.dralara.ui.features.ticketing.velmerex

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import navigation.navigate
import velmerex.VelmeRexContent
import velmerex.VelmeRexFragmentArgs
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.backgroundTopAppBarColors

class VelmeRexFragment : VelmeRexFragmentBase() {
    override val screenNameRes: Int?
        get() = 2132017482

    /**
     * This is read inside the click lambda below, so the argument is fetched when the user taps,
     * not when the screen is composed.
     */
    private val navArgs: VelmeRexFragmentArgs by navArgs()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        NTScaffold(
            title = "",
            navigationIcon = { topAppBarBackButton() },
            colors = TopAppBarDefaults.backgroundTopAppBarColors(),
            content = {
                VelmeRexContent(
                    onClick = {
                        navigate(
                            VelmeRexFragmentDirections.actionToTicketSupport(
                                overrideUrl = navArgs.moreInformationUrl,
                            )
                        )
                    },
                )
            },
        )
    }
}
