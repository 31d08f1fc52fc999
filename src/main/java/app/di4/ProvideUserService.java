package app.di4;

import app.api.UserService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideUserService implements e_2 {
  /**
   * The module's result passes through d_2.c, then gets cast to UserService.
   */
  public static UserService provide(NetworkModule instance, F_2 retrofit) {
    return (UserService) d_2.c(instance.provideUserService(retrofit));
  }
}
