/*
 * A ToggleButton that replaces the typeface passed to setTypeface with a bundled asset font: one
 * file when style is exactly BOLD, another for any other style. In edit mode the passed typeface
 * is kept. Each call creates the Typeface from assets again.
 */
package nl.dralara.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class DralaRaToggleButton extends ToggleButton {
  public DralaRaToggleButton(Context context) {
    super(context);
  }

  public DralaRaToggleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DralaRaToggleButton(Context context, AttributeSet attrs, int defStyle) {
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
