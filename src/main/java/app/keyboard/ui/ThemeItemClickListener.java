/*
 * Handles taps in a popup menu over the theme screen. Every entry opens the keypad settings screen
 * with backflg false and then dismisses the popup. The launch goes through ActivityLauncher when
 * LaunchPolicy.useLauncher() is true, else through the activity's own startActivity.
 */
package app.keyboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zalvetro.straykidskeyboard.KeypadSettingActivity;
import com.zalvetro.straykidskeyboard.ThemeActivity;

import launcher.ActivityLauncher;

public class ThemeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    public final ThemeActivity activity;
    public final PopupWindow popupWindow;

    public ThemeItemClickListener(ThemeActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity.getApplicationContext(), KeypadSettingActivity.class);
        intent.putExtra("backflg", false);
        if (LaunchPolicy.useLauncher()) {
            ActivityLauncher.start(activity, intent);
        } else {
            activity.startActivity(intent);
        }
        popupWindow.dismiss();
    }
}
