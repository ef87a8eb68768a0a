/*
 * Robolectric tests of the ad wrappers with ads switched on through adsOn. The first test drives
 * ShowVideoAd through loading and showing and checks the order of its listener calls. The second
 * checks that the InterFullVideo from DyStar executes its task both with the SDK present and after
 * TTAdManagerHolder's sInit is forced to false.
 */
package com.lansanix.common.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;

import com.lansanix.common.ap.csj.ShowVideoAd;
import com.lansanix.common.ap.csj.TTAdManagerHolder;
import com.lansanix.common.ap.inter.AdVideoInter;
import com.lansanix.common.ap.inter.InterFullVideo;
import com.lansanix.gobangtutorial.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends AppTestBase {

    @Test
    public void aRewardVideoLoadsShowsRewardsAndCloses() {
        adsOn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ShowVideoAd ad = new ShowVideoAd();
        ad.loadStar(activity, new AdVideoInter() {
            @Override
            public void adOk() {
                calls.add("adOk");
            }

            @Override
            public void close() {
                calls.add("close");
            }
        }, DyStar.get().gother(Const.FVIDEO_CODE), "金币", 10, 0);
        // These run right after loadStar, so in this test setup the load finishes without any
        // waiting.
        assertTrue(ad.checkLoad());
        assertTrue(ad.checkVideoShowEnd());

        ad.show();
        // Showing reports close before adOk.
        assertEquals(List.of("close", "adOk"), calls);
        assertTrue(ad.checkVideoShowEnd());
        // After show, checkLoad is false, so a shown ad counts as used, while checkVideoShowEnd
        // stays true.
        assertFalse(ad.checkLoad());
    }

    /**
     * Each call returns a new task, because an AsyncTask can execute only once.
     */
    private static AsyncTask<Object, Void, Void> emptyTask() {
        return new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... objects) {
                return null;
            }
        };
    }

    @Test
    public void theFullScreenVideoRunsItsTaskAfterwardsAndWithoutAds() throws Exception {
        // Before adsOn, DyStar hands out no video.
        assertNull(DyStar.get().getVideo());
        adsOn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterFullVideo video = DyStar.get().getVideo();
        AsyncTask<Object, Void, Void> task = emptyTask();
        video.setActivity(activity, task, DyStar.get().gother(Const.FVIDEO_CODE));
        video.loadAd();
        // A status other than PENDING proves that execute() was called on the task.
        assertFalse(task.getStatus() == AsyncTask.Status.PENDING);

        // Without the ad SDK the task runs at once.
        setField(TTAdManagerHolder.one(), "sInit", false);
        // A second task is needed because the first one has already executed.
        AsyncTask<Object, Void, Void> second = emptyTask();
        video.setActivity(activity, second, DyStar.get().gother(Const.FVIDEO_CODE));
        video.loadAd();
        assertFalse(second.getStatus() == AsyncTask.Status.PENDING);
    }
}
