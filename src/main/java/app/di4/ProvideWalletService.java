package app.di4;

import app.api.WalletService;
import Eq.F_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideWalletService implements e_2 {
  /**
   * Delegates to provideWalletService; a type mismatch throws ClassCastException at this cast.
   */
  public static WalletService provide(NetworkModule instance, F_2 retrofit) {
    return (WalletService) d_2.c(instance.provideWalletService(retrofit));
  }
}
