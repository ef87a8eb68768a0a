package com.lansanix.gobangtutorial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lansanix.common.ap.DyStar;
import com.lansanix.common.ap.PddUtil;
import com.lansanix.common.ap.csj.TTAdManagerHolder;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

/**
 * Each test starts with the API stand-in running and DyStar as at a first start: no config file, no
 * ad SDK.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A new server for each test. Tests that stop it start it again.
     */
    protected ApiStandIn api;

    @Before
    public void freshApp() throws Exception {
        api = ApiStandIn.start();
        // Removes the config file saved by an earlier test. DyStar would otherwise load it in
        // setApps below.
        new File(PddUtil.getHomePath(RuntimeEnvironment.getApplication()), "pdt.zd").delete();
        // Clears the in-memory config of the shared DyStar instance.
        setField(DyStar.get(), "config", null);
        // Lets the ad SDK initialize again in this test.
        setField(TTAdManagerHolder.one(), "sInit", false);
        // Runs last, so it finds neither the file nor a config.
        DyStar.get().setApps(RuntimeEnvironment.getApplication());
    }

    /**
     * Fetches the stand-in's config and starts the ad SDK, as the launcher's DyStar.start does.
     */
    protected static void adsOn() {
        DyStar.get().checkLoadNet(RuntimeEnvironment.getApplication());
    }

    protected static void setField(Object target, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not on its
        // superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline; background replies take real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task posted to the main looper so far. Work on other threads gets the 20
            // ms sleep to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the activity that the given one asked for, as Android would.
     */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent or one for another activity fails, and the message shows what was
        // started instead.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", got " + intent);
        }
        // setup runs create, start, postCreate, resume and visible on the new activity.
        return Robolectric.buildActivity(expected, intent).setup();
    }
}
