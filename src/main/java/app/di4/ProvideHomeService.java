package app.di4;

import app.api.HomeService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideHomeService implements e_2 {
  /**
   * Delegates to provideHomeService with the same retrofit argument other services use.
   */
  public static HomeService provide(NetworkModule instance, F_2 retrofit) {
    return (HomeService) d_2.c(instance.provideHomeService(retrofit));
  }
}
