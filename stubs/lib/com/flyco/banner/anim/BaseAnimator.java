/* Stand-in for FlycoBanner's BaseAnimator (com.flyco.banner, not served by any registry). */
package com.flyco.banner.anim;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimator {
    protected AnimatorSet animatorSet = new AnimatorSet();

    /** Fills animatorSet with the animators for view. */
    public abstract void setAnimation(View view);

    public void playOn(View view) {
        setAnimation(view);
        animatorSet.setDuration(200).start();
    }
}
