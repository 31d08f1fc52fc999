/*
 * Hands the Retrofit instance to NetworkModule.provideTimetableService and returns the
 * TimetableService, throwing NullPointerException if the module yields null.
 */
package app.di4;

import app.api.TimetableService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideTimetableService implements Factory {
  public static TimetableService provide(NetworkModule instance, Retrofit retrofit) {
    return (TimetableService) Preconditions.checkNotNullFromProvides(instance.provideTimetableService(retrofit));
  }
}
