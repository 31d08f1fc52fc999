/*
 * Lays out a scrollable, centered screen with an illustration, a bold title, a centered
 * description and a link-style button, all from app resources. The screen keeps no state except
 * the remembered scroll position. Its only behavior is the caller's onClick lambda, which is
 * handed unchanged to the link button.
 */
package velmerex

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import ui.components.nativecomposable.LinkButtonVariant
import ui.components.nativecomposable.buttonLink
import ui.components.nativecomposable.NTText

@Composable
fun VelmeRexContent(onClick: () -> Unit) {
    // Modifier order matters: the padding comes before verticalScroll, so the 16 inset frames the
    // scroll viewport and the content scrolls inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(DimenTokens.dimension16)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it. It has the same weight, 1f, as the text column below.
        Image(
            painter = painterResource(id = R.drawable.ill_ticket_unavailable),
            contentDescription = null,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        )
        
        // This inner column has no spacedBy arrangement, so the gaps between its children come
        // from each child's top padding.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            NTText(
                textRes = R.string.ticket_unavailable_title,
                style = AppTheme.typography.boldLarge
            )
            
            // Only the description is centered; the title uses the default alignment. The top
            // padding of 16 separates it from the title.
            NTText(
                textRes = R.string.ticket_unavailable_description,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(top = DimenTokens.dimension16)
            )
            
            // The label is resolved with stringResource here because buttonLink takes plain text,
            // while NTText takes a resource id.
            buttonLink(
                text = stringResource(id = R.string.ticket_unavailable_more_information),
                modifier = Modifier
                    .padding(top = DimenTokens.dimension03),
                variant = LinkButtonVariant.Simple,
                onClick = onClick
            )
        }
    }
}
