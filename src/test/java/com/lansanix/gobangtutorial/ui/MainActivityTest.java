/*
 * Covers MainActivity's bottom navigation and its back handling. shown finds the first visible
 * fragment of a type among those the fragment manager holds. The tab test switches tabs through
 * the navigation view, then sends a new intent with a "page" extra to the running activity. The
 * back test installs a SecurityManager whose checkExit throws, so the second press's
 * System.exit(0) becomes a catchable exception instead of ending the test JVM.
 */
package com.lansanix.gobangtutorial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lansanix.gobangtutorial.AppTestBase;
import com.lansanix.gobangtutorial.ui.fragment.HomeFragment;
import com.lansanix.gobangtutorial.ui.fragment.MoreFragment;
import com.lansanix.gobangtutorial.ui.fragment.TutorialFragment;
import com.lansanix.gobangtutorial.vv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class MainActivityTest extends AppTestBase {

    private static Fragment shown(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A fragment that is added but not visible is passed over, so only the page on screen
            // is found.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndAPageIntentSelectsOne() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);

        navigation.setSelectedItemId(R.id.nv_tutorial);
        waitFor(() -> shown(main, TutorialFragment.class) != null);
        // After the switch no HomeFragment is visible.
        assertEquals(null, shown(main, HomeFragment.class));

        navigation.setSelectedItemId(R.id.nv_home);
        waitFor(() -> shown(main, HomeFragment.class) != null);
        assertEquals(null, shown(main, TutorialFragment.class));

        // Page 2 maps to the nv_my item and its MoreFragment, as the asserts below check.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("page", 2));
        waitFor(() -> shown(main, MoreFragment.class) != null);
        assertEquals(R.id.nv_my, navigation.getSelectedItemId());

        // The running MainActivity must get the intent, not a new instance.
        ActivityInfo info = main.getPackageManager().getActivityInfo(new ComponentName(main, MainActivity.class), 0);
        assertNotEquals(ActivityInfo.LAUNCH_MULTIPLE, info.launchMode);
    }

    @Test
    public void backHintsFirstAndQuitsOnTheSecondPress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the hint toast and keeps the activity open.
        main.onBackPressed();
        assertEquals("再按一次退出应用^_^!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Every other permission check is allowed, so installing this manager does not block
            // the rest of the test.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            main.onBackPressed();
            fail("the second press should quit");
        } catch (SecurityException e) {
            // The message carries the status passed to System.exit.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored even when the assertions fail.
            System.setSecurityManager(before);
        }
        // finish was called before the exit.
        assertTrue(main.isFinishing());
    }
}
