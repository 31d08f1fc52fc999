package app.di4;

import app.api.RentalService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideRentalService implements e_2 {
  /**
   * The retrofit argument passes straight through; nothing here alters or stores it.
   */
  public static RentalService provide(NetworkModule instance, F_2 retrofit) {
    return (RentalService) d_2.c(instance.provideRentalService(retrofit));
  }
}
