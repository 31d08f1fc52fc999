/*
 * Paints soft shadows on a Canvas, using a linear gradient for straight edges and a radial
 * gradient for rounded corners. One base colour gives three shades of falling alpha that feed both
 * gradients and a solid fill paint. Each draw call saves the canvas, applies the caller's matrix,
 * draws and restores. Both draw methods change the RectF they are given. The colour and stop
 * arrays are static and rewritten on each draw, so all instances share them.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowDrawer {
    private final Paint pathPaint;
    private final Paint fillPaint;
    private final Paint radialPaint;
    private final Paint linearPaint;
    private int startAlpha;
    private int midAlpha;
    private int endAlpha;
    private final Path shadowPath = new Path();
    private static final int[] linearColors = new int[3];
    private static final float[] linearStops = new float[]{0.0f, 0.5f, 1.0f};
    private static final int[] radialColors = new int[4];
    /**
     * Only the two end stops stay fixed, because drawCorner overwrites the second and third stops
     * for each corner.
     */
    private static final float[] radialStops = new float[]{0.0f, 0.0f, 0.5f, 1.0f};

    public ShadowDrawer() {
        this(-16777216);
    }

    public ShadowDrawer(int baseColor) {
        pathPaint = new Paint();
        fillPaint = new Paint();
        // Must come after fillPaint is created, because it sets that paint's colour.
        setBaseColor(baseColor);
        // Colour 0 is fully transparent, so drawing the wedge path with this paint leaves no
        // visible mark.
        pathPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG, which smooths gradient banding; linearPaint copies this
        // paint's flags and fill style.
        radialPaint = new Paint(4);
        radialPaint.setStyle(Paint.Style.FILL);
        linearPaint = new Paint(radialPaint);
    }

    public void drawCorner(Canvas canvas, Matrix matrix, RectF bounds, int shadowSize, float startAngle, float sweepAngle) {
        // A negative sweep reverses the colour order and skips building, widening and clipping the
        // wedge path.
        boolean reverse = sweepAngle < 0.0f;
        Path path = shadowPath;
        if (reverse) {
            radialColors[0] = 0;
            radialColors[1] = endAlpha;
            radialColors[2] = midAlpha;
            radialColors[3] = startAlpha;
        } else {
            // Builds a pie wedge from the centre along the arc, which is later clipped out so no
            // shadow is painted inside the shape.
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, startAngle, sweepAngle);
            path.close();
            float offset = -shadowSize;
            // The negative inset widens the caller's bounds by shadowSize on each side; for
            // example, a rect 20 wide with shadowSize 4 becomes 28 wide.
            bounds.inset(offset, offset);
            radialColors[0] = 0;
            radialColors[1] = startAlpha;
            radialColors[2] = midAlpha;
            radialColors[3] = endAlpha;
        }
        // The radius comes from the width only, and the height is handled by the y scale below. A
        // zero or negative radius returns before save, so no restore is owed.
        float radius = bounds.width() / 2.0f;
        if (radius <= 0.0f) {
            return;
        }
        // Puts the gradient start at the inner edge of the shadow band; for example, radius 14 and
        // shadowSize 4 give innerStop 1 - 4/14 ≈ 0.714 and midStop ≈ 0.857.
        float innerStop = 1.0f - ((float) shadowSize / radius);
        radialStops[1] = innerStop;
        float midStop = ((1.0f - innerStop) / 2.0f) + innerStop;
        radialStops[2] = midStop;
        radialPaint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, radialColors, radialStops, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        // Scaling y by height over width stretches the circular gradient to the ellipse of the
        // bounds; width is positive here because the radius is.
        canvas.scale(1.0f, bounds.height() / bounds.width());
        if (!reverse) {
            // The DIFFERENCE clip keeps only the area outside the wedge, so the shadow shows just
            // beyond the corner.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, pathPaint);
        }
        // With useCenter true, the arc is drawn as a filled pie slice painted with the radial
        // shader.
        canvas.drawArc(bounds, startAngle, sweepAngle, true, radialPaint);
        canvas.restore();
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF bounds, int shadowSize) {
        // Extends the rect down by shadowSize and then shifts it up by the same amount, so only
        // the top rises; for example, top 10, bottom 20 and shadowSize 4 become top 6, bottom 20.
        bounds.bottom += shadowSize;
        bounds.offset(0.0f, -shadowSize);
        // The vertical gradient runs from transparent at the top to the strongest shade at the
        // bottom.
        linearColors[0] = endAlpha;
        linearColors[1] = midAlpha;
        linearColors[2] = startAlpha;
        linearPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, linearColors, linearStops, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, linearPaint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setBaseColor(int color) {
        // The three shades come from ColorUtils.setAlphaComponent with 68, 20 and 0. The fill uses the strongest one.
        startAlpha = ColorUtils.setAlphaComponent(color, 68);
        midAlpha = ColorUtils.setAlphaComponent(color, 20);
        endAlpha = ColorUtils.setAlphaComponent(color, 0);
        fillPaint.setColor(startAlpha);
    }
}
