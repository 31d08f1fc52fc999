package app.di4;

import android.content.Context;
import ho.c_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideHttpCache implements e_2 {
  /**
   * The cache is built from the context by the module; this wrapper only casts.
   */
  public static c_2 provide(NetworkModule instance, Context context) {
    return (c_2) d_2.c(instance.provideHttpCache(context));
  }
}
