/*
 * Passes the Context to SharedPrefsModule.getFeatureOnboardingPrefs and returns its
 * SharedPreferences; Preconditions throws NullPointerException when that call returns null.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideFeatureOnboardingPrefs implements Factory {
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) Preconditions.checkNotNullFromProvides(instance.getFeatureOnboardingPrefs(context));
  }
}
