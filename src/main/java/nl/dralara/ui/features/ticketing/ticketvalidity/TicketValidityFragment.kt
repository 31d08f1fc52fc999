/*
 * Shows a ticket's validity details as a Compose screen inside a fragment, built from the details
 * object passed in through navigation arguments. The details supply the top bar title (the ticket
 * type), the bulleted validity lines and an optional conditions URL. Below the heading and bullets
 * there are up to two links. Each link opens its URL through the activity found from the
 * composition context when it is tapped; if no activity is found, the tap does nothing.
 */
package nl.dralara.ui.features.ticketing.ticketvalidity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.navigation.fragment.navArgs
import app.android.util.getActivity
import app.android.util.openUrl
import app.theme.DimenTokens
import app.theme.AppTheme
import ticketvalidity.TicketValidityFragmentArgs
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.backgroundTopAppBarColors
import ui.components.nativecomposable.buttonLink
import ui.components.nativecomposable.NTBulletedTextList
import ui.components.nativecomposable.NTText

class TicketValidityFragment : TicketValidityFragmentBase() {
    /**
     * The screen name is returned as a raw resource id, not through an R reference.
     */
    override val screenNameRes: Int?
        get() = 2132017483

    /**
     * The navArgs delegate reads the fragment's arguments bundle when it is first used, so reading
     * it before the arguments are set throws.
     */
    private val navArgs: TicketValidityFragmentArgs by navArgs()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        val args = navArgs
        val details = args.details
        val context = LocalContext.current
        // This is resolved here because stringResource is composable and cannot be called inside
        // the non-composable semantics block below.
        val screenDescription = stringResource(2132019238)
        NTScaffold(
            title = details.ticketType,
            navigationIcon = { topAppBarBackButton() },
            colors = TopAppBarDefaults.backgroundTopAppBarColors(),
            modifier = Modifier.semantics {
                // This is set on the scaffold as a whole, so accessibility services get one
                // description for the entire screen.
                contentDescription = screenDescription
            },
            content = {
                Column(
                    modifier = Modifier
                        .padding(DimenTokens.dimension16),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    NTText(
                        textRes = 2132019237,
                        style = AppTheme.typography.boldLarge,
                    )

                    // Each entry of validityText.validityList becomes one bullet.
                    NTBulletedTextList(
                        texts = details.validityText.validityList,
                        modifier = Modifier
                            .padding(top = DimenTokens.dimension02, bottom = DimenTokens.dimension03),
                    )

                    // When conditionsUrl is null, the conditions link is left out of the layout
                    // rather than shown disabled.
                    details.conditionsUrl?.let { url ->
                        buttonLink(
                            text = stringResource(2132019322),
                            onClick = { context.getActivity()?.let { activity -> activity.openUrl(url) } },
                        )
                    }

                    // The problems link opens a URL kept in a string resource
                    val fallbackUrl = stringResource(2132019334)
                    // Unlike the conditions link, this link is always shown because its URL never
                    // depends on the ticket details.
                    buttonLink(
                        text = stringResource(2132019324),
                        onClick = { context.getActivity()?.let { activity -> activity.openUrl(fallbackUrl) } },
                    )
                }
            },
        )
    }
}
