/*
 * A Button that replaces the typeface passed to setTypeface with a bundled font asset: one file
 * for exactly BOLD, another for every other style, BOLD_ITALIC included. A new Typeface is read
 * from assets on each call. In edit mode the given typeface passes through unchanged.
 */
package nl.dralara.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class DralaRaButton extends Button {
  public DralaRaButton(Context context) {
    super(context);
  }

  public DralaRaButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DralaRaButton(Context context, AttributeSet attrs, int defStyle) {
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
