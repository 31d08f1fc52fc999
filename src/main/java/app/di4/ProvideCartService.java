/*
 * Delegates to NetworkModule.provideCartService with the given Retrofit and returns the
 * CartService, throwing NullPointerException when the module yields null.
 */
package app.di4;

import app.api.CartService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideCartService implements Factory {
  public static CartService provide(NetworkModule instance, Retrofit retrofit) {
    return (CartService) Preconditions.checkNotNullFromProvides(instance.provideCartService(retrofit));
  }
}
