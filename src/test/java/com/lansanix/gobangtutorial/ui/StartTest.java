/*
 * Follows the launch from SplashActivity to MainActivity, using the config served by the test API,
 * whose config map a test can edit before the splash starts. With "is_ad" set to "0", no ad view
 * is added and the home tab opens without a banner. With the default config, the splash shows a
 * view reading "AD" for TTSplashAd.SHOW_MS of looper time before handing over, and the home banner
 * holds one too. The third test checks that the fetched config is saved to pdt.zd through PddUtil
 * and read back from that file once the in-memory config is cleared.
 */
package com.lansanix.gobangtutorial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lansanix.common.ap.DyStar;
import com.lansanix.common.ap.PddUtil;
import com.lansanix.gobangtutorial.AppTestBase;
import com.lansanix.gobangtutorial.ui.fragment.HomeFragment;
import com.lansanix.gobangtutorial.vv.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends AppTestBase {

    @Test
    public void withoutAdsTheLauncherOpensTheHomeTab() throws Exception {
        // Changed before the splash is built, so the config it fetches already has ads off.
        api.config.put("is_ad", "0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        // The splash finished without ever adding an ad view.
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        MainActivity main = next(splash, MainActivity.class).get();
        assertEquals(R.id.nv_home, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof HomeFragment);
        // No banner is added under the home page when ads are off.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.fra_home_bls_line)).getChildCount());
    }

    @Test
    public void withAdsTheSplashAdShowsThenTheHomeBanner() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        waitFor(() -> container.getChildCount() > 0);
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
        // The splash stays open while its ad is on screen.
        assertFalse(splash.isFinishing());
        // Advancing the looper clock by SHOW_MS is enough for the splash to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.SHOW_MS));
        assertTrue(splash.isFinishing());
        MainActivity main = next(splash, MainActivity.class).get();
        ViewGroup banner = main.findViewById(R.id.fra_home_bls_line);
        assertEquals("AD", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void theRemoteConfigIsSavedAndReadBack() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // An ad view in the container shows the config has been fetched.
        waitFor(() -> ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount() > 0);
        assertEquals("YOUR_APP_KEY", DyStar.get().gother("theMyKey"));
        // AppTestBase deleted pdt.zd before the test, so these bytes were written during this
        // launch.
        byte[] saved = PddUtil.read(splash, "pdt.zd");
        assertEquals("887000001", new JSONObject(new String(saved, "utf-8")).getString("kp_code"));

        // Clearing the in-memory config makes setApps load it from the saved file.
        setField(DyStar.get(), "config", null);
        DyStar.get().setApps(RuntimeEnvironment.getApplication());
        assertTrue(DyStar.get().isad());
        // "ins_sj" is present in the saved config, so gint returns its value, not the default 0.
        assertEquals(20, DyStar.get().gint("ins_sj", 0));
        assertEquals("945000001", DyStar.get().gother("bann_code"));
    }
}
