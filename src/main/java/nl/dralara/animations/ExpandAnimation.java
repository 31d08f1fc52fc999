/*
 * Grows a container view from zero to a fixed height while sliding its child down from above, so
 * the child seems to unfold into place. The constructor sets both views to their start state.
 * applyTransformation then sets the container height and the child offset on each frame.
 */
package nl.dralara.animations;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

@SuppressLint("NewApi")
public class ExpandAnimation extends Animation {
	private int height;
	private boolean endedAlready = false;
	private View outer, inner;

	public ExpandAnimation(View inner, View outer, int duration, int height) {
		this.outer = outer;
		this.inner = inner;
		this.height = height;
		this.inner.setVisibility(View.VISIBLE);
		this.outer.setVisibility(View.VISIBLE);
		setDuration(duration);

		if (inner.getLayoutParams() == null) {
			inner.setLayoutParams(new RelativeLayout.LayoutParams(outer
					.getWidth(), height));
		} else {
			inner.getLayoutParams().height = height;
		}

		// Puts the child fully above its slot and collapses the container, which matches the frame
		// at interpolated time 0.
		inner.setTranslationY(-height);
		outer.getLayoutParams().height = 0;
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		outer.getLayoutParams().height = interpolatedTime >= 1f ? height
				: (int) (height * interpolatedTime);

		if (interpolatedTime < 1f) {
			outer.requestLayout();
			// The offset keeps the child's bottom edge on the container's bottom. For example, at
			// time 0.5 with height 200, the container is 100 high and the child sits at -100.
			inner.setTranslationY(height * (interpolatedTime - 1));
		} else if (!endedAlready) {
			endedAlready = true;
			outer.requestLayout();
			inner.setTranslationY(0);
		}
	}

}
