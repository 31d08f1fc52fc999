package app.di4;

import java.util.Locale;
import kj.d_2;
import kj.e_2;

public abstract class ProvideLocale implements e_2 {
  /**
   * Takes no inputs; the value comes entirely from getDefaultLocale on the module.
   */
  public static Locale provide(AppModule instance) {
    return (Locale) d_2.c(instance.getDefaultLocale());
  }
}
