/*
 * A CheckBox that swaps any requested typeface for a bundled font asset, one file for BOLD and
 * another for every other style. Each call loads the asset again. The style still goes to super,
 * which may synthesize bold or italic. Edit mode keeps the given typeface.
 */
package nl.dralara.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class DralaRaCheckBox extends CheckBox {
  public DralaRaCheckBox(Context context) {
    super(context);
  }

  public DralaRaCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DralaRaCheckBox(Context context, AttributeSet attrs, int defStyle) {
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
