package app.di4;

import app.api.LocationService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

/**
 * Abstract with only a static method, so it is never instantiated; callers use provide directly.
 */
public abstract class ProvideLocationService implements e_2 {
  public static LocationService provide(NetworkModule instance, F_2 retrofit) {
    return (LocationService) d_2.c(instance.provideLocationService(retrofit));
  }
}
