package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import kj.d_2;
import kj.e_2;

public abstract class ProvideFeatureOnboardingPrefs implements e_2 {
  /**
   * Delegates to getFeatureOnboardingPrefs, not getOnboardingPrefs; the two are distinct.
   */
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) d_2.c(instance.getFeatureOnboardingPrefs(context));
  }
}
