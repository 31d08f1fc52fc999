package app.di4;

import android.content.Context;
import com.google.firebase.analytics.FirebaseAnalytics;
import kj.d_2;
import kj.e_2;

public abstract class ProvideFirebaseAnalytics implements e_2 {
  /**
   * Passes the context to getAnalytics and casts the result to FirebaseAnalytics.
   */
  public static FirebaseAnalytics provide(AnalyticsModule instance, Context context) {
    return (FirebaseAnalytics) d_2.c(instance.getAnalytics(context));
  }
}
