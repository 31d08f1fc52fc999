package nl.dralara.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class IconFactory {
    /**
     * Draws a tab icon: a filled background, the bitmap, and optionally a text label, all scaled
     * from a 320-dpi layout.
     */
    public static Drawable createIcon(Context context, int iconResourceId, int smallIconResourceId, int textResourceId, boolean selected, boolean portraitStops, boolean extraSpace) {
        float density;
        Bitmap icon = null;

        // The else branch always runs when this one does not, so icon is never null below.
        if (!portraitStops || selected) {
            // in landscape mode, unselected will have a small icon
            // else, selected and unselected have the same icon
            icon = BitmapFactory.decodeResource(context.getResources(), iconResourceId);
        } else if (portraitStops && !selected) {
            // in landscape mode, unselected uses the small icon
            icon = BitmapFactory.decodeResource(context.getResources(), smallIconResourceId);
        }
        
        // get density; density is 320 for xhdpi, ...
        density = (float) icon.getDensity() / 320f;
        // use paint to fill the background
        Paint gradient = new Paint();
        gradient.setStyle(Paint.Style.FILL);
        // and make it blue or grey
        if (portraitStops && !selected){
            gradient.setARGB(255, 0, 154, 224);
        } else {
            gradient.setARGB(255, 34, 34, 34);
        }

        // anti alias for a smooth icon
        Paint smooth = new Paint();
        smooth.setAntiAlias(true);
        
        // prepare paint for the text
        Paint text = new Paint();
        text.setColor(0xFFFFFFFF);
        text.setTextAlign(Paint.Align.CENTER);
        text.setAntiAlias(true);
        // The typeface is loaded from assets on every call.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/FedraMed.ttf");
        text.setTypeface(font);
        // 18 px at density 1.0. The cast truncates, so 0.75 gives 13.
        text.setTextSize((int) (18f * density));

        // if the icon should be 'selected', no need to fade it
        if (!selected && !portraitStops) {
            // 102 of 255 is 40% opacity. It fades the icon and label but not the background.
            text.setAlpha(102);
            smooth.setAlpha(102);
        }
        
        // phone or tablet, with or without room for label
        Bitmap bmp;
        if (!extraSpace) {
            // phone; label only at higher densities
            bmp = Bitmap.createBitmap((int) (120f * density), (int) (96f * density), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), gradient);
            // At density 0.5 (a 160-dpi bitmap) the label is left out and the icon moves down to
            // fill the space.
            if (density > 0.6f) {
                canvas.drawBitmap(icon, 33f * density, 6f * density, smooth);
                // x = 60 * density is half the 120 * density width, so centre-aligned text is
                // centred. y is the text baseline.
                canvas.drawText(context.getResources().getString(textResourceId), 60f * density, 82f * density, text);
            } else {
                canvas.drawBitmap(icon, 33f * density, 15f * density, smooth);
            }
        } else {
            // tablet; draw label
            bmp = Bitmap.createBitmap((int) (120f * density), (int) (113f * density), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), gradient);
            canvas.drawBitmap(icon, 33f * density, 16f * density, smooth);
            canvas.drawText(context.getResources().getString(textResourceId), 60f * density, 92f * density, text);
        }

        return new BitmapDrawable(context.getResources(), bmp);
    }
}
