/*
 * Starts DyStar and, once its callback arrives, switches to the UI thread to try the splash ad.
 * The ad's InterKpNext callbacks then lead to the next screen, or the screen moves on directly
 * when there is no ad.
 */
package com.lansanix.gobangtutorial.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lansanix.common.ap.DyStar;
import com.lansanix.common.ap.inter.InterKp;
import com.lansanix.common.ap.inter.InterKpNext;
import com.lansanix.gobangtutorial.MyConst;
import com.lansanix.gobangtutorial.vv.R;

/**
 * The launcher: starts DyStar, shows the splash ad when the config enables ads, then opens the
 * main screen.
 */
public class SplashActivity extends AppCompatActivity implements InterKpNext {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The callback comes on DyStar's own thread.
        DyStar.get().start(this, ok -> runOnUiThread(this::showKp));
    }

    private void showKp() {
        // A null kp means no splash ad is available, so the screen goes straight to the no-ad
        // target.
        InterKp kp = DyStar.get().getKp();
        if (kp != null) {
            try {
                // The return keeps next() from running while the ad is up; if loadKp throws, the
                // code falls through to the no-ad target.
                kp.loadKp(this, findViewById(R.id.splash_container), this);
                return;
            } catch (Exception e) {
            }
        }
        next(MyConst.MY_SPLASH_NO_AD_NEXT_ACTIVITY);
    }

    @Override
    public void showAdIng() {
    }

    @Override
    public void goToMainActivity(int ss) {
        // Both result codes, 1 and 2, lead to the same activity, so ss is ignored.
        next(MyConst.MY_SPLASH_NEXT_ACTIVITY);
    }

    private void next(Class activity) {
        startActivity(new Intent(this, activity));
        // finish() removes the splash screen from the back stack, so Back does not return to it.
        finish();
    }
}
