package com.lansanix.gobangtutorial;

import android.app.Application;

import com.lansanix.common.ap.DyStar;

/**
 * On startup, after the base onCreate, hands this Application instance to DyStar.get().setApps.
 */
public class MApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DyStar.get().setApps(this);
    }
}
