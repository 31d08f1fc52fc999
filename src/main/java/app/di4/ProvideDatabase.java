package app.di4;

import android.content.Context;
import kj.d_2;
import kj.e_2;
import nl.dralara.database.DralaRaDatabase;

public abstract class ProvideDatabase implements e_2 {
  /**
   * Each call delegates to createDatabase again; this class caches nothing.
   */
  public static DralaRaDatabase provide(DatabaseModule instance, Context context) {
    return (DralaRaDatabase) d_2.c(instance.createDatabase(context));
  }
}
