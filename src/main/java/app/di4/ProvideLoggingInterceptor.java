package app.di4;

import app.config.AppConfig;
import kj.d_2;
import kj.e_2;
import vo.a_2;

public abstract class ProvideLoggingInterceptor implements e_2 {
  /**
   * appConfig is forwarded so the module can configure the interceptor it returns.
   */
  public static a_2 provide(NetworkModule instance, AppConfig appConfig) {
    return (a_2) d_2.c(instance.provideLoggingInterceptor(appConfig));
  }
}
