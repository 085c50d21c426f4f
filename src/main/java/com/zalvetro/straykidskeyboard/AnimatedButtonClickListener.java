package com.zalvetro.straykidskeyboard;

import android.view.View;

/* Starts the button animation and listens for its end. */
public class AnimatedButtonClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public AnimatedButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.btnMore.startAnimation(activity.shakeAnimation);
        // shakeAnimation is shared with the start button, so this replaces any listener set
        // there; the last click decides which listener runs at the end.
        activity.shakeAnimation.setAnimationListener(activity.new MoreAnimationListener());
    }

}
