package app.di4;

import kj.d_2;
import kj.e_2;
import yl.J_2;

public abstract class ProvideAppSettings implements e_2 {
  /**
   * No arguments beyond the module; the result is cast to J_2.
   */
  public static J_2 provide(AppModule instance) {
    return (J_2) d_2.c(instance.getAppSettings());
  }
}
