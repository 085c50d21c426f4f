package com.zalvetro.straykidskeyboard;

import android.app.Activity;

public class CropActivity extends Activity {
}
