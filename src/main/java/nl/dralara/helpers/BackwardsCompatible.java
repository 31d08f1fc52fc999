/*
 * Static helpers that set a view's background drawable or its opacity. Below API 11 the opacity
 * comes from an alpha animation, since View.setAlpha is unavailable there.
 */
package nl.dralara.helpers;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class BackwardsCompatible {

    public static void setBackground(View v, Drawable d){
        // A null view is ignored.
        if(v != null){
            v.setBackgroundDrawable(d);
        }
    }

    @TargetApi(11)
    public static void setAlpha(View view, float alpha){
        if(Build.VERSION.SDK_INT < 11){
            // The animation runs from alpha to alpha in zero time, and fill-after keeps the view
            // at that opacity afterwards.
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }else{
            view.setAlpha(alpha);
        }
    }
}
