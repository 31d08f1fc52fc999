package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import kj.d_2;
import kj.e_2;

public abstract class ProvideDeveloperSettingsPrefs implements e_2 {
  /**
   * Mapping to getDeveloperSettingsPrefs is one-to-one; swapping getters would mix stores.
   */
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) d_2.c(instance.getDeveloperSettingsPrefs(context));
  }
}
