package app.di4;

import android.content.Context;
import app.preferences.AppPreferences;
import kj.d_2;
import kj.e_2;
import nl.dralara.services.library.current_location.CurrentLocationProvider;

public abstract class ProvideCurrentLocation implements e_2 {
  /**
   * createLocationService builds the provider from the context and preferences, and the result is
   * cast to CurrentLocationProvider.
   */
  public static CurrentLocationProvider provide(AppModule instance, Context context,
      AppPreferences appPreferences) {
    return (CurrentLocationProvider) d_2.c(instance.createLocationService(context, appPreferences));
  }
}
