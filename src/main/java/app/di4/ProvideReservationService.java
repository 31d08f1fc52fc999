package app.di4;

import app.api.ReservationService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideReservationService implements e_2 {
  /**
   * Abstract class is never instantiated; provide is the single entry point here.
   */
  public static ReservationService provide(NetworkModule instance, F_2 retrofit) {
    return (ReservationService) d_2.c(instance.provideReservationService(retrofit));
  }
}
