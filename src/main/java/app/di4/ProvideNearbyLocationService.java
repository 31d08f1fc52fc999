package app.di4;

import app.api.NearbyLocationService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideNearbyLocationService implements e_2 {
  /**
   * Same retrofit argument is forwarded; the cast must match provideNearbyLocationService's result
   * type.
   */
  public static NearbyLocationService provide(NetworkModule instance, F_2 retrofit) {
    return (NearbyLocationService) d_2.c(instance.provideNearbyLocationService(retrofit));
  }
}
