/*
 * Delegates to NetworkModule.provideRentalService with the Retrofit instance and returns the
 * RentalService, throwing NullPointerException on a null result.
 */
package app.di4;

import app.api.RentalService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideRentalService implements Factory {
  public static RentalService provide(NetworkModule instance, Retrofit retrofit) {
    return (RentalService) Preconditions.checkNotNullFromProvides(instance.provideRentalService(retrofit));
  }
}
