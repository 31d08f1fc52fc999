/*
 * An EditText whose setTypeface ignores the passed typeface outside edit mode and loads a font
 * asset chosen by style: one file when style equals BOLD, another otherwise. A fresh Typeface is
 * created from assets on every call.
 */
package nl.dralara.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class DralaRaEditText extends EditText {
  public DralaRaEditText(Context context) {
    super(context);
  }

  public DralaRaEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DralaRaEditText(Context context, AttributeSet attrs, int defStyle) {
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
