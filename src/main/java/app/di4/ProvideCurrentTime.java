package app.di4;

import app.time.CurrentTime;
import kj.d_2;
import kj.e_2;

public abstract class ProvideCurrentTime implements e_2 {
  /**
   * Takes no inputs; getCurrentTime's result passes through d_2.c and is cast.
   */
  public static CurrentTime provide(AppModule instance) {
    return (CurrentTime) d_2.c(instance.getCurrentTime());
  }
}
