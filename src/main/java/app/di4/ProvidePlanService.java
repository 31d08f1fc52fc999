package app.di4;

import app.api.PlanService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvidePlanService implements e_2 {
  /**
   * Static factory only; the NetworkModule instance holds the real construction of PlanService.
   */
  public static PlanService provide(NetworkModule instance, F_2 retrofit) {
    return (PlanService) d_2.c(instance.providePlanService(retrofit));
  }
}
