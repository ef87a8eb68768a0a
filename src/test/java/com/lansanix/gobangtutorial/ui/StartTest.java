package com.lansanix.gobangtutorial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lansanix.gobangtutorial.AppTestBase;
import com.lansanix.gobangtutorial.ui.fragment.HomeFragment;
import com.lansanix.gobangtutorial.vv.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensTheHomeTab() throws Exception {
        api.config.put("is_ad", "0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        MainActivity main = next(splash, MainActivity.class).get();
        assertEquals(R.id.nv_home, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof HomeFragment);
    }
}
