/*
 * Delegates to NetworkModule.provideUserService with the Retrofit instance and returns the
 * UserService, throwing NullPointerException on a null result.
 */
package app.di4;

import app.api.UserService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideUserService implements Factory {
  public static UserService provide(NetworkModule instance, Retrofit retrofit) {
    return (UserService) Preconditions.checkNotNullFromProvides(instance.provideUserService(retrofit));
  }
}
