package com.zalvetro.straykidskeyboard.util;

import android.app.Application;

import com.android.volley.RequestQueue;

/**
 * The application: one instance, holding the app-wide request queue.
 */
public class AppController extends Application {

    public static AppController instance;

    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (AppController.class) {
            instance = this;
        }
    }
}
