/*
 * Passes the AppConfig to NetworkModule.provideLoggingInterceptor and returns the
 * HttpLoggingInterceptor it gives back; a null interceptor throws NullPointerException here.
 */
package app.di4;

import app.config.AppConfig;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class ProvideLoggingInterceptor implements Factory {
  public static HttpLoggingInterceptor provide(NetworkModule instance, AppConfig appConfig) {
    return (HttpLoggingInterceptor) Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor(appConfig));
  }
}
