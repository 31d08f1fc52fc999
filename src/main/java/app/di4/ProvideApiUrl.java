package app.di4;

import app.preferences.AppPreferences;
import okhttp3.HttpUrl;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideApiUrl implements Factory {
  /**
   * The URL is derived from preferences inside the module, then cast to HttpUrl.
   */
  public static HttpUrl provide(NetworkModule instance, AppPreferences preferences) {
    return (HttpUrl) Preconditions.checkNotNullFromProvides(instance.provideApiUrl(preferences));
  }
}
