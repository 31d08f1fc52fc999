package app.di4;

import app.api.ShareService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideShareService implements e_2 {
  /**
   * Delegates to the module, then casts the result of d_2.c to ShareService.
   */
  public static ShareService provide(NetworkModule instance, F_2 retrofit) {
    return (ShareService) d_2.c(instance.provideShareService(retrofit));
  }
}
