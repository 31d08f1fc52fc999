package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import kj.d_2;
import kj.e_2;

public abstract class ProvidePlannerPrefs implements e_2 {
  /**
   * Delegates to getPlannerPrefs and casts the d_2.c result back.
   */
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) d_2.c(instance.getPlannerPrefs(context));
  }
}
