/*
 * Passes the Context to SharedPrefsModule.getRentalPrefs and returns its SharedPreferences,
 * throwing NullPointerException when that call returns null.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideRentalPrefs implements Factory {
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) Preconditions.checkNotNullFromProvides(instance.getRentalPrefs(context));
  }
}
