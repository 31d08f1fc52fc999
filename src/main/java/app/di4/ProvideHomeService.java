/*
 * Delegates to NetworkModule.provideHomeService with the Retrofit instance and returns the
 * HomeService, throwing NullPointerException on a null result.
 */
package app.di4;

import app.api.HomeService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideHomeService implements Factory {
  public static HomeService provide(NetworkModule instance, Retrofit retrofit) {
    return (HomeService) Preconditions.checkNotNullFromProvides(instance.provideHomeService(retrofit));
  }
}
