package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import kj.d_2;
import kj.e_2;

public abstract class ProvideConsentPrefs implements e_2 {
  /**
   * Each prefs factory calls its own module getter; keep this pairing exact.
   */
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) d_2.c(instance.getConsentPrefs(context));
  }
}
