/*
 * Handles the two buttons of the main activity's exit dialog by view id. Yes closes the dialog and
 * finishes the activity. No closes the dialog and opens the app's own store listing, built from
 * its package name, in whatever app handles the view intent. A click from any other id does
 * nothing.
 */
package app.keyboard.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvetro.straykidskeyboard.MainActivity;
import com.zalvetro.straykidskeyboard.R;

public class DialogButtonClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DialogButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cadbtnYes:
                activity.exitDialog.dismiss();
                activity.finish();
                break;
            case R.id.cadbtnNo:
                activity.exitDialog.dismiss();
                final String appPackageName = activity.getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                activity.startActivity(i);
                break;
        }
    }
}
