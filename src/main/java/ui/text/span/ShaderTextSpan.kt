package ui.text.span

import Y.derivedStateOf
import Y.mutableStateOf
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import d1.h_2
import s0.Size
import t0.ShaderBrush

/**
 * A span that applies [scale] to the [TextPaint] and sets on it a [Shader] that [brush] creates for the size held
 * in [color]. While that size is unspecified or empty, the shader is cleared.
 */
internal class ShaderTextSpan(
    val brush: ShaderBrush,
    private val scale: Float
) : CharacterStyle(), UpdateAppearance {

    var color: Size
        get() = colorState.value
        set(value) {
            colorState.value = value
        }

    private val colorState = mutableStateOf(Size.Unspecified)

    /**
     * Derived state rebuilds the shader only when the size changes, not on every draw.
     */
    private val shaderState = derivedStateOf {
        // An unspecified or zero-area size yields no shader.
        if (color == Size.Unspecified || color.isEmpty()) {
            null
        } else {
            brush.createShader(color)
        }
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // Scale is applied on every draw, before the shader is set.
        h_2.a(textPaint, scale)

        textPaint.shader = shaderState.value
    }
}
