/*
 * Hands the Retrofit instance to NetworkModule.provideLocationService and returns the
 * LocationService, throwing NullPointerException when the module yields null.
 */
package app.di4;

import app.api.LocationService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideLocationService implements Factory {
  public static LocationService provide(NetworkModule instance, Retrofit retrofit) {
    return (LocationService) Preconditions.checkNotNullFromProvides(instance.provideLocationService(retrofit));
  }
}
