/*
 * Hands the Context to SharedPrefsModule.getAccountPrefs and returns its SharedPreferences,
 * throwing NullPointerException if the module returns null.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideAccountPrefs implements Factory {
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) Preconditions.checkNotNullFromProvides(instance.getAccountPrefs(context));
  }
}
