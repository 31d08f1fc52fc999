package app.di4;

import app.preferences.AppPreferences;
import ho.v_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideApiUrl implements e_2 {
  /**
   * The URL is derived from preferences inside the module, then cast to v_2.
   */
  public static v_2 provide(NetworkModule instance, AppPreferences preferences) {
    return (v_2) d_2.c(instance.provideApiUrl(preferences));
  }
}
