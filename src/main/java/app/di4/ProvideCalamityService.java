/*
 * Passes the Retrofit instance to NetworkModule.provideCalamityService and returns that
 * CalamityService, rejecting a null result with NullPointerException.
 */
package app.di4;

import app.api.CalamityService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideCalamityService implements Factory {
  public static CalamityService provide(NetworkModule instance, Retrofit retrofit) {
    return (CalamityService) Preconditions.checkNotNullFromProvides(instance.provideCalamityService(retrofit));
  }
}
