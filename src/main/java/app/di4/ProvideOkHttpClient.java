/*
 * Forwards five dependencies, the header, API-logging, HTTP-logging and passthrough interceptors
 * and then the Cache, to NetworkModule.provideOkHttpClient and returns the OkHttpClient it gives
 * back; a null result throws NullPointerException before any caller sees it.
 */
package app.di4;

import api.client.ApiLoggingInterceptor;
import api.client.HeaderInterceptor;
import api.client.PassthroughInterceptor;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class ProvideOkHttpClient implements Factory {
  public static OkHttpClient provide(NetworkModule instance,
      HeaderInterceptor headerInterceptor, ApiLoggingInterceptor apiLoggingInterceptor,
      HttpLoggingInterceptor loggingInterceptor, PassthroughInterceptor passthroughInterceptor,
      Cache cache) {
    return (OkHttpClient) Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(headerInterceptor, apiLoggingInterceptor, loggingInterceptor, passthroughInterceptor, cache));
  }
}
