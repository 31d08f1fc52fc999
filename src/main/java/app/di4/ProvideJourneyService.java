/*
 * Passes the Retrofit instance to NetworkModule.provideJourneyService and returns the
 * JourneyService, throwing NullPointerException if the module returns null.
 */
package app.di4;

import app.api.JourneyService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideJourneyService implements Factory {
  public static JourneyService provide(NetworkModule instance, Retrofit retrofit) {
    return (JourneyService) Preconditions.checkNotNullFromProvides(instance.provideJourneyService(retrofit));
  }
}
