/*
 * Passes the Context to SharedPrefsModule.getDeveloperSettingsPrefs and returns its
 * SharedPreferences; a null from that call throws NullPointerException here.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideDeveloperSettingsPrefs implements Factory {
  public static SharedPreferences provide(SharedPrefsModule instance, Context context) {
    return (SharedPreferences) Preconditions.checkNotNullFromProvides(instance.getDeveloperSettingsPrefs(context));
  }
}
