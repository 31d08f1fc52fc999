package app.di4;

import app.api.CartService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideCartService implements e_2 {
  /**
   * The retrofit argument passes through unchanged to provideCartService.
   */
  public static CartService provide(NetworkModule instance, F_2 retrofit) {
    return (CartService) d_2.c(instance.provideCartService(retrofit));
  }
}
