/*
 * Hands the Retrofit instance to NetworkModule.providePaymentService and returns the
 * PaymentService, throwing NullPointerException when the module returns null.
 */
package app.di4;

import app.api.PaymentService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvidePaymentService implements Factory {
  public static PaymentService provide(NetworkModule instance, Retrofit retrofit) {
    return (PaymentService) Preconditions.checkNotNullFromProvides(instance.providePaymentService(retrofit));
  }
}
