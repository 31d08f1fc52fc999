/*
 * Returns the SharedPreferences that SharedPrefsModule.getConsentPrefs gives for the Context;
 * Preconditions throws NullPointerException if that call yields null.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideConsentPrefs implements Factory {
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) Preconditions.checkNotNullFromProvides(instance.getConsentPrefs(context));
  }
}
