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
        activity.primaryButton.startAnimation(activity.buttonAnimation);
        // The animation object is shared, so each click replaces its listener; only the listener
        // set last receives the end callback.
        activity.buttonAnimation.setAnimationListener(activity.new PrimaryAnimationListener());
    }

}
