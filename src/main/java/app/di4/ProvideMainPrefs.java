package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import kj.d_2;
import kj.e_2;

public abstract class ProvideMainPrefs implements e_2 {
  /**
   * The context goes straight to getMainPrefs; this class neither keeps nor changes it.
   */
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) d_2.c(instance.getMainPrefs(context));
  }
}
