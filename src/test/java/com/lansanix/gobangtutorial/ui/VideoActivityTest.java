/*
 * Drives VideoActivity from an intent carrying a title, an integer view count and a video URL. The
 * tests cover the start button and player controls, swapping in a related video, the fullscreen
 * switch to landscape and back, the interstitial governed by "ins_sj", and the toast for a missing
 * URL. turn changes Robolectric's resource qualifiers before dispatching the configuration change,
 * so the activity inflates its land or port layout while staying the same instance. openWithAds
 * captures System.out with DyStar's debug flag on, which is how the interstitial's log lines are
 * seen.
 */
package com.lansanix.gobangtutorial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lansanix.common.ap.DyStar;
import com.lansanix.gobangtutorial.AppTestBase;
import com.lansanix.gobangtutorial.vv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class VideoActivityTest extends AppTestBase {

    private static ActivityController<VideoActivity> open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("title", "五子棋课程 第1集").putExtra("viewCount", 1234).putExtra("url", url);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    private static String text(VideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void turn(ActivityController<VideoActivity> controller, String qualifier, int orientation) {
        // Setting the qualifiers first makes resources resolve to the matching layout variant when
        // the change is dispatched.
        RuntimeEnvironment.setQualifiers(qualifier);
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = orientation;
        // configurationChange keeps the activity when it handles the change itself and otherwise
        // recreates it. The fullscreen test checks that the instance stays the same.
        controller.configurationChange(config);
    }

    @Test
    public void theStartButtonPlaysAndARelatedVideoTakesItsPlace() {
        VideoActivity activity = open("http://api.example:8888/wzqapi/video/986b98aa-1.mp4").get();
        assertEquals("五子棋课程 第1集", text(activity, R.id.title));
        assertEquals("1234", text(activity, R.id.view_count));
        View start = activity.findViewById(R.id.start_play);
        View controls = activity.findViewById(R.id.exo_controller_placeholder);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Before playback, the start button shows and the controller area is hidden.
        assertEquals(View.GONE, controls.getVisibility());

        start.performClick();
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.VISIBLE, controls.getVisibility());
        // Clicking start asks the player to play as soon as it is ready.
        assertTrue(((PlayerView) activity.findViewById(R.id.video_player)).getPlayer().getPlayWhenReady());

        RecyclerView related = activity.findViewById(R.id.video_recycler);
        // The related list fills from the server after the screen opens, so the test waits for it.
        waitFor(() -> related.getAdapter().getItemCount() > 0);
        View row = related.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) row.findViewById(R.id.title)).getText().toString();
        String count = ((TextView) row.findViewById(R.id.view_count)).getText().toString();
        // Clicking a related row loads it in place: the title and count switch to the row's, and
        // the start button returns.
        row.performClick();
        assertEquals(name, text(activity, R.id.title));
        assertEquals(count, text(activity, R.id.view_count));
        assertEquals(View.VISIBLE, start.getVisibility());
    }

    @Test
    public void fullscreenTurnsToTheLandscapeSceneAndBackReturns() {
        ActivityController<VideoActivity> controller = open("http://api.example:8888/wzqapi/video/986b98aa-1.mp4");
        VideoActivity activity = controller.get();
        activity.findViewById(R.id.exo_fullscreen_button).performClick();
        // Fullscreen only requests landscape, and the configuration change below is what swaps the
        // layout.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        turn(controller, "land", Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(activity, controller.get());
        assertNotNull(activity.findViewById(R.id.video_player));
        // The landscape layout has the player but no related list.
        assertNull(activity.findViewById(R.id.video_recycler));

        // Back in fullscreen returns to portrait instead of closing.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        turn(controller, "port", Configuration.ORIENTATION_PORTRAIT);
        assertNotNull(activity.findViewById(R.id.video_recycler));
        // The title survives both layout swaps.
        assertEquals("五子棋课程 第1集", text(activity, R.id.title));
    }

    @Test
    public void theInterstitialShowsByTheInsSjChance() throws Exception {
        // adsOn fetches the config and starts the ad SDK once, and both opens below use that
        // state.
        adsOn();
        // With "100" the log holds the show call, and with "0" no line containing "InsCode" is
        // printed.
        assertTrue(openWithAds("100").contains("test>>showAd"));
        assertFalse(openWithAds("0").contains("InsCode"));
    }

    private String openWithAds(String insSj) throws Exception {
        DyStar.get().set("ins_sj", insSj);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            // setdb turns debug on so MyLog lines reach the captured stream.
            DyStar.get().setdb();
            open("http://api.example:8888/wzqapi/video/986b98aa-1.mp4");
        } finally {
            System.setOut(out);
            // Debug is turned off again because DyStar.get() is shared by all tests.
            setField(DyStar.get(), "isDebug", false);
        }
        return log.toString();
    }

    @Test
    public void withoutAUrlItSaysSo() {
        open(null);
        // A null URL ends with this toast.
        assertEquals("无法获取视频信息", ShadowToast.getTextOfLatestToast());
    }
}
