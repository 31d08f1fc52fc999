package app.di4;

import Cg.r_2;
import Eq.F_2;
import Zi.a_2;
import ho.v_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideRetrofit implements e_2 {
  /**
   * The base URL, parser and client are forwarded in the module's declared order.
   */
  public static F_2 provide(NetworkModule instance, v_2 baseUrl, r_2 moshi,
      a_2 client) {
    return (F_2) d_2.c(instance.provideRetrofit(baseUrl, moshi, client));
  }
}
