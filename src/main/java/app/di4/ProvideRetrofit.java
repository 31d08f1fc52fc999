/*
 * Passes the base HttpUrl, the Moshi instance and the Lazy client to NetworkModule.provideRetrofit
 * without calling get on it, so the client is not obtained here; a null Retrofit throws
 * NullPointerException.
 */
package app.di4;

import com.squareup.moshi.Moshi;
import retrofit2.Retrofit;
import dagger.Lazy;
import okhttp3.HttpUrl;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideRetrofit implements Factory {
  public static Retrofit provide(NetworkModule instance, HttpUrl baseUrl, Moshi moshi,
      Lazy client) {
    return (Retrofit) Preconditions.checkNotNullFromProvides(instance.provideRetrofit(baseUrl, moshi, client));
  }
}
