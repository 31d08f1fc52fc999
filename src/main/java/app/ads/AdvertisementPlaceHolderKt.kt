/*
 * Supplies the box shown in place of an ad while it loads or after it fails, plus a helper that
 * wraps a message in a LoadAdError for failures raised by app code rather than by an ad load.
 */
package app.ads

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import ui.components.nativecomposable.NTText
import app.ui.modifiers.accessibility
import app.ui.modifiers.placeholder
import app.ui.modifiers.shimmerHighlight
import com.google.android.gms.ads.LoadAdError
import nl.dralara.R

/**
 * Default height, used when no height is passed.
 */
val placeHolderHeight = 250.dp

/**
 * Builds a LoadAdError with a fixed code and domain and no response info or cause; AdsManager uses
 * it when creating an ad view throws.
 */
fun createAdRequest(message: String): LoadAdError {
    return LoadAdError(9292, message, "nl.dralara", null, null)
}

@Composable
fun showPlaceHolder(error: LoadAdError? = null, height: Dp = placeHolderHeight) {
    // Shimmer only while no error is known
    val placeholderModifier = if (error == null) {
        // The shimmer highlight is fainter in dark theme (alpha 0.15) than in light theme (alpha
        // 0.5).
        Modifier.placeholder(
                highlight = shimmerHighlight(Color.LightGray.copy(alpha = if (isSystemInDarkTheme()) 0.15f else 0.5f))
        )
    } else {
        Modifier
    }

    // The text is centred both ways in a full-width row of the given height, drawn on the theme's
    // placeholder background with the large shape.
    Row(
            modifier = Modifier.then(placeholderModifier)
                    .fillMaxWidth()
                    .height(height)
                    .accessibility(null, true)
                    .background(AppTheme.colors.placeholderBackground, MaterialTheme.shapes.large),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
    ) {
        NTText(
                text = stringResource(R.string.advertisement_placeholder),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.regularMedium,
                color = AppTheme.colors.textSubtle
        )
    }
}
