/*
 * Passes the Context and AppPreferences, in that order, to AppModule.createLocationService and
 * returns its CurrentLocationProvider; Preconditions turns a null result into a
 * NullPointerException instead of handing null to dependents.
 */
package app.di4;

import android.content.Context;
import app.preferences.AppPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import nl.dralara.services.library.current_location.CurrentLocationProvider;

public abstract class ProvideCurrentLocation implements Factory {
  public static CurrentLocationProvider provide(AppModule instance, Context context,
      AppPreferences appPreferences) {
    return (CurrentLocationProvider) Preconditions.checkNotNullFromProvides(instance.createLocationService(context, appPreferences));
  }
}
