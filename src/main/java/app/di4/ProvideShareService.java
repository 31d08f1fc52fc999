/*
 * Delegates to NetworkModule.provideShareService with the given Retrofit and returns the
 * ShareService, throwing NullPointerException on a null result.
 */
package app.di4;

import app.api.ShareService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideShareService implements Factory {
  public static ShareService provide(NetworkModule instance, Retrofit retrofit) {
    return (ShareService) Preconditions.checkNotNullFromProvides(instance.provideShareService(retrofit));
  }
}
