/*
 * A TextView that overrides setTypeface so that, outside edit mode, text uses one bundled font
 * asset for BOLD and another for every other style. The typeface argument is discarded, and a new
 * Typeface is loaded from assets each time.
 */
package nl.dralara.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class DralaRaTextView extends TextView {
  public DralaRaTextView(Context context) {
    super(context);
  }

  public DralaRaTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DralaRaTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public void setTypeface(Typeface tf, int style) {
    if (!isInEditMode()) {
      if (style == Typeface.BOLD) {
        tf = Typeface.createFromAsset(getContext().getApplicationContext().getAssets(),
            "fonts/FedraMed.ttf");
      } else {
        tf = Typeface.createFromAsset(getContext().getApplicationContext().getAssets(),
            "fonts/Fedra.ttf");
      }
    }
    super.setTypeface(tf, style);
  }
}
