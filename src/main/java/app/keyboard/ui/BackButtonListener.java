/*
 * Click listener that gives a view the same handling as the settings activity's back press by
 * calling its onBackPressed.
 */
package app.keyboard.ui;

import android.view.View;

import com.zalvetro.straykidskeyboard.KeypadSettingActivity;

public class BackButtonListener implements View.OnClickListener {

    public final KeypadSettingActivity activity;

    public BackButtonListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
