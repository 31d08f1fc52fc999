package app.di4;

import Cg.r_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideMoshiJsonParser implements e_2 {
  /**
   * Builds no parser itself; the module's result passes through d_2.c, then gets cast to r_2.
   */
  public static r_2 provide(NetworkModule instance) {
    return (r_2) d_2.c(instance.provideMoshiJsonParser());
  }
}
