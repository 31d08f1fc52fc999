/*
 * Passes the Retrofit instance to NetworkModule.provideProductService and returns the
 * ProductService, throwing NullPointerException if the module yields null.
 */
package app.di4;

import app.api.ProductService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideProductService implements Factory {
  public static ProductService provide(NetworkModule instance, Retrofit retrofit) {
    return (ProductService) Preconditions.checkNotNullFromProvides(instance.provideProductService(retrofit));
  }
}
