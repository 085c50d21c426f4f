/*
 * Shakes the start button on each click and attaches a new PermissionAnimationListener to the
 * activity's shared shake animation, so the activity reacts when that shake ends.
 */
package com.zalvetro.straykidskeyboard;

import android.view.View;

/* Starts the button animation and listens for its end. */
public class AnimatedClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public AnimatedClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.btnStart.startAnimation(activity.shakeAnimation);
        activity.shakeAnimation.setAnimationListener(activity.new PermissionAnimationListener());
    }

}
