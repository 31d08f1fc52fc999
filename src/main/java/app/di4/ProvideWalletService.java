/*
 * Passes the Retrofit instance to NetworkModule.provideWalletService and returns the
 * WalletService, throwing NullPointerException when the module returns null.
 */
package app.di4;

import app.api.WalletService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideWalletService implements Factory {
  public static WalletService provide(NetworkModule instance, Retrofit retrofit) {
    return (WalletService) Preconditions.checkNotNullFromProvides(instance.provideWalletService(retrofit));
  }
}
