package ui.text.span

import android.graphics.Paint
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

/**
 * Maps Compose's stroke join and cap onto the platform Paint's (DrawStyleSpan); an unknown value
 * falls back to Paint's defaults, MITER and BUTT.
 */
internal object StrokeConverter {
    fun toJoin(join: StrokeJoin): Paint.Join =
        when (join) {
            StrokeJoin.Miter -> Paint.Join.MITER
            StrokeJoin.Round -> Paint.Join.ROUND
            StrokeJoin.Bevel -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }

    fun toCap(cap: StrokeCap): Paint.Cap =
        when (cap) {
            StrokeCap.Butt -> Paint.Cap.BUTT
            StrokeCap.Round -> Paint.Cap.ROUND
            StrokeCap.Square -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
}
