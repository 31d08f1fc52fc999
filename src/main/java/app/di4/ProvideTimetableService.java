package app.di4;

import app.api.TimetableService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideTimetableService implements e_2 {
  /**
   * Stateless: each call delegates again, and nothing is cached in this class.
   */
  public static TimetableService provide(NetworkModule instance, F_2 retrofit) {
    return (TimetableService) d_2.c(instance.provideTimetableService(retrofit));
  }
}
