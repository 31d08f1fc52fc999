/*
 * Hands the Retrofit instance to NetworkModule.provideDisturbanceService and returns the
 * DisturbanceService, throwing NullPointerException if the module returns null.
 */
package app.di4;

import app.api.DisturbanceService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideDisturbanceService implements Factory {
  public static DisturbanceService provide(NetworkModule instance, Retrofit retrofit) {
    return (DisturbanceService) Preconditions.checkNotNullFromProvides(instance.provideDisturbanceService(retrofit));
  }
}
