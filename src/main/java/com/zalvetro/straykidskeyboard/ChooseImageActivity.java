package com.zalvetro.straykidskeyboard;

import android.app.Activity;

public class ChooseImageActivity extends Activity {
}
