package app.di4;

import app.api.TicketService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideTicketService implements e_2 {
  /**
   * The cast to TicketService must match what provideTicketService returns.
   */
  public static TicketService provide(NetworkModule instance, F_2 retrofit) {
    return (TicketService) d_2.c(instance.provideTicketService(retrofit));
  }
}
