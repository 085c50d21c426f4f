/*
 * Handles taps in a popup menu over the image chooser. Only the first entry (position 0) reacts:
 * it opens the keypad settings screen with backflg false and then closes the popup.
 * ActivityLauncher performs the launch when LaunchPolicy.useLauncher() is true; otherwise the
 * activity calls startActivity itself.
 */
package app.keyboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zalvetro.straykidskeyboard.ChooseImageActivity;
import com.zalvetro.straykidskeyboard.KeypadSettingActivity;

import launcher.ActivityLauncher;

public class ChooseImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    public final ChooseImageActivity activity;
    public final PopupWindow popupWindow;

    public ChooseImageItemClickListener(ChooseImageActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Any other position starts nothing and leaves the popup open.
        if (i != 0) {
            return;
        }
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
