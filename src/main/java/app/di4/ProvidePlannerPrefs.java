/*
 * Returns the SharedPreferences from SharedPrefsModule.getPlannerPrefs for the given Context,
 * throwing NullPointerException if the module returns null.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvidePlannerPrefs implements Factory {
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) Preconditions.checkNotNullFromProvides(instance.getPlannerPrefs(context));
  }
}
