package app.keyboard.ui;

import com.zalvetro.straykidskeyboard.MainActivity;

import org.json.JSONObject;

/**
 * Keeps the main activity for a callback typed on JSONObject.
 */
public class JsonCallback implements w1.r_2.b_2<JSONObject> {

    public final MainActivity activity;

    public JsonCallback(MainActivity activity) {
        this.activity = activity;
    }

}
