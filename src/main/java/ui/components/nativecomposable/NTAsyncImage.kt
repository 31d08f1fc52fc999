/*
 * Shows an image loaded asynchronously by Coil, or a text placeholder when Compose runs in
 * inspection mode. Outside inspection mode, it builds an ImageLoader that fetches over OkHttp with
 * a cache-control-aware strategy, then passes the model and display options to AsyncImage.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme
import app.theme.DimenTokens
import coil3.ImageLoader
import coil3.Uri
import coil3.compose.AsyncImage
import coil3.network.cachecontrol.CacheControlCacheStrategy
import coil3.network.okhttp.OkHttpNetworkFetcherFactory

@Composable
fun NTAsyncImage(
    model: Any?,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    modifier: Modifier = Modifier,
    preview: PreviewImage? = PreviewImage(),
) {
    val inspectionMode = LocalInspectionMode.current
    // Passing preview = null turns off the placeholder, so the real loader runs even in inspection
    // mode; the default PreviewImage() keeps the placeholder.
    if (inspectionMode && preview != null) {
        // In inspection mode a text placeholder is shown instead of loading the image
        NTText(
            modifier = modifier
                .then(preview.modifier)
                .background(color = AppTheme.colors.placeholderBackground)
                .padding(all = DimenTokens.dimension03),
            text = preview.placeholderText,
            style = AppTheme.typography.boldSmall,
            textAlign = TextAlign.Center,
        )
    } else {
        val context = LocalContext.current
        val imageLoaderBuilder = ImageLoader.Builder(context).components {
            // The fetcher factory is registered for Uri, so Uri data goes through OkHttp. The
            // remembered lambda keeps one strategy factory across recompositions.
            add(
                OkHttpNetworkFetcherFactory(cacheStrategy = remember { { CacheControlCacheStrategy() } }),
                Uri::class,
            )
        }
        // Only the caller's modifier is applied here; preview.modifier affects just the
        // placeholder branch.
        AsyncImage(
            model = model,
            contentDescription = contentDescription,
            imageLoader = imageLoaderBuilder.build(),
            modifier = modifier,
            contentScale = contentScale,
            colorFilter = colorFilter,
        )
    }
}
