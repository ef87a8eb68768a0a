/*
 * Holds the ad identifiers for banner and splash placements, plus the activity that each splash
 * path opens next; all three next-activity constants point to MainActivity.
 */
package com.lansanix.gobangtutorial;

import com.lansanix.gobangtutorial.ui.MainActivity;

public class MyConst {
    // 广点通
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";

    public static final String BAN_CODE = "YOUR_BANNER_CODE";//banner位ID
    public static final String KP_CODE = "YOUR_SPLASH_CODE";//开屏位ID

    //我的开屏——下一个activity
    public static final Class MY_SPLASH_NEXT_ACTIVITY = MainActivity.class;
    //我的开屏——下一个activity(未获取广告时)
    public static final Class MY_SPLASH_NO_AD_NEXT_ACTIVITY = MainActivity.class;
    //广点通开屏——下一个activity
    public static final Class GDT_SPLASH_NEXT_ACTIVITY = MainActivity.class;
}
