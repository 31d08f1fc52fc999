/*
 * Wraps Compose Crossfade so callers get the file's spring spec by default. Each change of
 * targetState fades out the old content and fades in the new.
 */
package ui.components.animations

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun <T> crossFade(
    targetState: T,
    label: String,
    modifier: Modifier = Modifier,
    animationSpec: FiniteAnimationSpec<Float> = fadeSpec,
    content: @Composable (T) -> Unit,
) {
    Crossfade(
        targetState = targetState,
        modifier = modifier,
        animationSpec = animationSpec,
        label = label,
        content = content,
    )
}

/**
 * Default fade spec: a spring with stiffness 1500f.
 */
private val fadeSpec: FiniteAnimationSpec<Float> = spring(stiffness = 1500f)
