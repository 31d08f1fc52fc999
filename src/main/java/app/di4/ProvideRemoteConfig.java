package app.di4;

import com.google.firebase.remoteconfig.a_2;
import kj.d_2;
import kj.e_2;

public abstract class ProvideRemoteConfig implements e_2 {
  /**
   * Takes no inputs; returns getRemoteConfig's result cast to the remote-config a_2.
   */
  public static a_2 provide(AnalyticsModule instance) {
    return (a_2) d_2.c(instance.getRemoteConfig());
  }
}
