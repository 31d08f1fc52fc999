/*
 * Builds a horizontal slide-and-fade transition: new content slides in from the right and fades in
 * while old content slides out to the left and fades out.
 */
package motion;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.ContentTransform;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;

public abstract class MotionSpecs {
  /**
   * Every tween gets the same durationMillis.
   */
  public static final ContentTransform crossfadeSlideSpec(int durationMillis) {
    // Each tween has zero delay and fast-out-slow-in easing, and both fades start or end at alpha
    // 0.
    return AnimatedContentKt.togetherWith(
        EnterExitTransitionKt.slideInHorizontally(AnimationSpecKt.tween(durationMillis, 0, EasingKt.getFastOutSlowInEasing()), it -> crossfadeSlideSpec$lambda$0((Integer) it))
            .plus(EnterExitTransitionKt.fadeIn(AnimationSpecKt.tween(durationMillis, 0, EasingKt.getFastOutSlowInEasing()), 0.0f)),
        EnterExitTransitionKt.slideOutHorizontally(AnimationSpecKt.tween(durationMillis, 0, EasingKt.getFastOutSlowInEasing()), it -> crossfadeSlideSpec$lambda$1((Integer) it))
            .plus(EnterExitTransitionKt.fadeOut(AnimationSpecKt.tween(durationMillis, 0, EasingKt.getFastOutSlowInEasing()), 0.0f)));
  }

  /**
   * Starts new content one full width to the right, e.g. at +1080 px for a 1080 px width.
   */
  private static final int crossfadeSlideSpec$lambda$0(int it) {
    return it;
  }

  /**
   * Ends old content one full width to the left, e.g. at -1080 px.
   */
  private static final int crossfadeSlideSpec$lambda$1(int it) {
    return -it;
  }
}
