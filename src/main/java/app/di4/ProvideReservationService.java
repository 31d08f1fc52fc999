/*
 * Hands the Retrofit instance to NetworkModule.provideReservationService and returns the
 * ReservationService, throwing NullPointerException if the module returns null.
 */
package app.di4;

import app.api.ReservationService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideReservationService implements Factory {
  public static ReservationService provide(NetworkModule instance, Retrofit retrofit) {
    return (ReservationService) Preconditions.checkNotNullFromProvides(instance.provideReservationService(retrofit));
  }
}
