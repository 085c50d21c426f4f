package com.zalvetro.straykidskeyboard;

import android.app.Activity;

public class FontActivity extends Activity {
}
