package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import kj.d_2;
import kj.e_2;

public abstract class ProvideOnboardingPrefs implements e_2 {
  /**
   * Distinct from ProvideFeatureOnboardingPrefs, and it calls getOnboardingPrefs.
   */
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) d_2.c(instance.getOnboardingPrefs(context));
  }
}
