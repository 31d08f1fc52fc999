package motion;

import androidx.compose.animation.a_2;
import androidx.compose.animation.f_2;

import ui.animation.size.i_2;

import v.j_2;

public abstract class MotionSpecs {
  /**
   * Every j_2.l call gets the same durationMillis.
   */
  public static final i_2 crossfadeSlideSpec(int durationMillis) {
    // The first part maps a value to itself and the second negates it, so 100 becomes 100 and
    // -100.
    return a_2.g(
        f_2.y(j_2.l(durationMillis, 0, null, 6, null), it -> crossfadeSlideSpec$lambda$0((Integer) it))
            .c(f_2.m(j_2.l(durationMillis, 0, null, 6, null), 0.0f, 2, null)),
        f_2.B(j_2.l(durationMillis, 0, null, 6, null), it -> crossfadeSlideSpec$lambda$1((Integer) it))
            .c(f_2.o(j_2.l(durationMillis, 0, null, 6, null), 0.0f, 2, null)));
  }

  private static final int crossfadeSlideSpec$lambda$0(int it) {
    return it;
  }

  private static final int crossfadeSlideSpec$lambda$1(int it) {
    return -it;
  }
}
