package app.di4;

import app.api.DisturbanceService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideDisturbanceService implements e_2 {
  /**
   * The cast must match provideDisturbanceService's return type.
   */
  public static DisturbanceService provide(NetworkModule instance, F_2 retrofit) {
    return (DisturbanceService) d_2.c(instance.provideDisturbanceService(retrofit));
  }
}
