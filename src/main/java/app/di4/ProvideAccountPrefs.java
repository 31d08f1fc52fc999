package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import kj.d_2;
import kj.e_2;

public abstract class ProvideAccountPrefs implements e_2 {
  /**
   * Returns whatever getAccountPrefs yields after d_2.c, cast to SharedPreferences.
   */
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) d_2.c(instance.getAccountPrefs(context));
  }
}
