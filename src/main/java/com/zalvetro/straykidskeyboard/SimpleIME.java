package com.zalvetro.straykidskeyboard;

import android.inputmethodservice.InputMethodService;

public class SimpleIME extends InputMethodService {
    public static boolean isInitialized = false;
}
