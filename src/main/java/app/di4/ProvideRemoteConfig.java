package app.di4;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideRemoteConfig implements Factory {
  /**
   * Takes no inputs; returns getRemoteConfig's result cast to the remote-config FirebaseRemoteConfig.
   */
  public static FirebaseRemoteConfig provide(AnalyticsModule instance) {
    return (FirebaseRemoteConfig) Preconditions.checkNotNullFromProvides(instance.getRemoteConfig());
  }
}
