package app.di4;

import app.api.CalamityService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideCalamityService implements e_2 {
  /**
   * Delegates to provideCalamityService and casts back; a mismatch throws ClassCastException.
   */
  public static CalamityService provide(NetworkModule instance, F_2 retrofit) {
    return (CalamityService) d_2.c(instance.provideCalamityService(retrofit));
  }
}
