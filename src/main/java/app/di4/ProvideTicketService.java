/*
 * Passes the Retrofit instance to NetworkModule.provideTicketService and returns the
 * TicketService, throwing NullPointerException when the module returns null.
 */
package app.di4;

import app.api.TicketService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideTicketService implements Factory {
  public static TicketService provide(NetworkModule instance, Retrofit retrofit) {
    return (TicketService) Preconditions.checkNotNullFromProvides(instance.provideTicketService(retrofit));
  }
}
