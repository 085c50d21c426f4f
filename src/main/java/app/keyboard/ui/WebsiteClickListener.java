/*
 * Click listener that opens the developer's home page from the main activity.
 */
package app.keyboard.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvetro.straykidskeyboard.MainActivity;

public class WebsiteClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public WebsiteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ACTION_VIEW leaves the choice of handler to the system, normally a browser.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/home"));
        activity.startActivity(intent);
    }
}
