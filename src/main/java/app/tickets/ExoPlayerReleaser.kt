/*
 * Releases the given ExoPlayer when a Compose DisposableEffect leaves composition.
 */
package app.tickets

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerReleaser(
    private val player: ExoPlayer,
) : DisposableEffectResult {
    override fun dispose() = player.release()
}
