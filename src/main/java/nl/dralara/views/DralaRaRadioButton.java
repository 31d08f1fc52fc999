/*
 * A RadioButton that, outside the layout editor, replaces any typeface given to setTypeface with a
 * bundled font asset. The asset is chosen only by whether style is exactly BOLD. The asset is read
 * again on every call, and the style is still passed to super.
 */
package nl.dralara.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class DralaRaRadioButton extends RadioButton {
  public DralaRaRadioButton(Context context) {
    super(context);
  }

  public DralaRaRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DralaRaRadioButton(Context context, AttributeSet attrs, int defStyle) {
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
