/*
 * Passes the Context to SharedPrefsModule.getAppPrefs and returns its SharedPreferences, throwing
 * NullPointerException if that call returns null.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideMainPrefs implements Factory {
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) Preconditions.checkNotNullFromProvides(instance.getAppPrefs(context));
  }
}
