package app.di4;

import api.client.ApiLoggingInterceptor;
import api.client.HeaderInterceptor;
import api.client.PassthroughInterceptor;
import ho.c_2;
import ho.z_2;
import kj.d_2;
import kj.e_2;
import vo.a_2;

public abstract class ProvideOkHttpClient implements e_2 {
  /**
   * All five dependencies are forwarded unchanged in the order the module method declares them.
   * Only the cast result reaches callers.
   */
  public static z_2 provide(NetworkModule instance,
      HeaderInterceptor headerInterceptor, ApiLoggingInterceptor apiLoggingInterceptor,
      a_2 loggingInterceptor, PassthroughInterceptor passthroughInterceptor,
      c_2 cache) {
    return (z_2) d_2.c(instance.provideOkHttpClient(headerInterceptor, apiLoggingInterceptor, loggingInterceptor, passthroughInterceptor, cache));
  }
}
