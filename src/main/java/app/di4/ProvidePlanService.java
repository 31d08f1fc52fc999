/*
 * Delegates to NetworkModule.providePlanService with the given Retrofit and returns the
 * PlanService, throwing NullPointerException on a null result.
 */
package app.di4;

import app.api.PlanService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvidePlanService implements Factory {
  public static PlanService provide(NetworkModule instance, Retrofit retrofit) {
    return (PlanService) Preconditions.checkNotNullFromProvides(instance.providePlanService(retrofit));
  }
}
