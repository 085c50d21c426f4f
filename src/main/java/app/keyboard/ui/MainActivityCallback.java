package app.keyboard.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvetro.straykidskeyboard.MainActivity;

/**
 * Logs a failed promo request; the exit data stays empty. The constructor accepts the main
 * activity but keeps no reference to it.
 */
public class MainActivityCallback implements Response.ErrorListener {

    public MainActivityCallback(MainActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("MyTag", "promo request failed: " + error);
    }

}
