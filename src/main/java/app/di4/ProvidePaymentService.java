package app.di4;

import app.api.PaymentService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvidePaymentService implements e_2 {
  /**
   * Delegates to the module and casts back; a mismatched type throws ClassCastException here.
   */
  public static PaymentService provide(NetworkModule instance, F_2 retrofit) {
    return (PaymentService) d_2.c(instance.providePaymentService(retrofit));
  }
}
