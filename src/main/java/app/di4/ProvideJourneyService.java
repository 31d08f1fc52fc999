package app.di4;

import app.api.JourneyService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideJourneyService implements e_2 {
  /**
   * Delegates to provideJourneyService, then casts the d_2.c result to JourneyService.
   */
  public static JourneyService provide(NetworkModule instance, F_2 retrofit) {
    return (JourneyService) d_2.c(instance.provideJourneyService(retrofit));
  }
}
