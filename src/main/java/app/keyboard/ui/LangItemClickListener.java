/*
 * Handles taps in a popup menu over the language screen. Any entry, whatever its position, opens
 * the keypad settings screen with backflg false and then closes the popup. ActivityLauncher
 * performs the launch when LaunchPolicy.useLauncher() is true; otherwise the activity starts it
 * itself.
 */
package app.keyboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zalvetro.straykidskeyboard.KeypadSettingActivity;
import com.zalvetro.straykidskeyboard.LangActivity;

import launcher.ActivityLauncher;

public class LangItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    public final LangActivity activity;
    public final PopupWindow popupWindow;

    public LangItemClickListener(LangActivity activity, PopupWindow popupWindow) {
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
