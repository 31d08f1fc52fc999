/*
 * Passes the Context to AnalyticsModule.getAnalytics and returns the FirebaseAnalytics it gives
 * back, throwing NullPointerException if that call returns null.
 */
package app.di4;

import android.content.Context;
import com.google.firebase.analytics.FirebaseAnalytics;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideFirebaseAnalytics implements Factory {
  public static FirebaseAnalytics provide(AnalyticsModule instance, Context context) {
    return (FirebaseAnalytics) Preconditions.checkNotNullFromProvides(instance.getAnalytics(context));
  }
}
