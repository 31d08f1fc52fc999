package app.di4;

import android.app.Application;
import android.content.Context;
import kj.d_2;
import kj.e_2;

public abstract class ProvideContext implements e_2 {
  /**
   * The application is passed to getAppContext, and the returned Context is cast.
   */
  public static Context provide(AppModule instance, Application application) {
    return (Context) d_2.c(instance.getAppContext(application));
  }
}
