package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import kj.d_2;
import kj.e_2;

public abstract class ProvideFeedbackPrefs implements e_2 {
  /**
   * The context is forwarded unchanged; the module getter chooses the prefs.
   */
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) d_2.c(instance.getFeedbackPrefs(context));
  }
}
