/*
 * Shows a search field in a full-width window pinned to the top of the screen with the soft
 * keyboard forced visible. It publishes its presence through AppState.searchActive and the static
 * active reference. The done button, back, pause and destroy all clear searchActive, while only
 * back and destroy also clear active. Losing window focus finishes the activity, so the screen
 * closes as soon as something else takes focus.
 */
package com.zalvetro.straykidskeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import app.keyboard.ui.AppState;

public class SearchActivity extends Activity {
    public EditText searchField;
    public static Activity active = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Keeps the soft keyboard shown whenever this window has focus, so typing can start at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Top gravity with MATCH_PARENT width makes the window a full-width strip along the top
        // edge.
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        AppState.searchActive = true;
        active = this;
        searchField = (EditText) findViewById(R.id.edtTextForActivitySearch);

        Button doneButton = (Button) findViewById(R.id.btnDoneForActivitySearch);
        doneButton.setOnClickListener(new DoneClickListener());

    }

    @Override
    public void onBackPressed() {
        AppState.searchActive = false;
        active = null;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        finish();
        // After finishing, the whole task is sent to the background instead of revealing the
        // task's previous activity.
        moveTaskToBack(true);
    }

    @Override
    public void onDestroy() {
        AppState.searchActive = false;
        active = null;
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        // Pausing clears only the flag, so active can still point here until back or destroy runs.
        AppState.searchActive = false;
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("FINISH", "FOCUS = " + hasFocus);
        // Any loss of focus, such as a dialog or another app taking the screen, closes the search
        // window.
        if (!hasFocus) {
            finish();
        }
    }

    public class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AppState.searchActive = false;
            finish();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
    }
}
