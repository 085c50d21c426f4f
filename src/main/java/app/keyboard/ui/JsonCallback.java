/*
 * Volley success listener that writes part of a JSON response into the main activity.
 */
package app.keyboard.ui;

import com.zalvetro.straykidskeyboard.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Stores the promo answer's "data" array as the main activity's exit data.
 */
public class JsonCallback implements Response.Listener<JSONObject> {

    public final MainActivity activity;

    public JsonCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // If "data" is absent or is not an array, getJSONArray throws. exitData then keeps its
            // previous value and the stack trace is printed.
            activity.exitData = response.getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
