/*
 * Delegates to NetworkModule.provideNearbyLocationService with the Retrofit instance and returns
 * the NearbyLocationService, throwing NullPointerException on a null result.
 */
package app.di4;

import app.api.NearbyLocationService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideNearbyLocationService implements Factory {
  public static NearbyLocationService provide(NetworkModule instance, Retrofit retrofit) {
    return (NearbyLocationService) Preconditions.checkNotNullFromProvides(instance.provideNearbyLocationService(retrofit));
  }
}
