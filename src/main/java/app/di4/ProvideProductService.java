package app.di4;

import app.api.ProductService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideProductService implements e_2 {
  /**
   * The result goes through d_2.c before the cast to ProductService.
   */
  public static ProductService provide(NetworkModule instance, F_2 retrofit) {
    return (ProductService) d_2.c(instance.provideProductService(retrofit));
  }
}
