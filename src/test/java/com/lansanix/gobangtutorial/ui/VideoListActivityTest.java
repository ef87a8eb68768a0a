/*
 * Opens VideoListActivity with a title and a "pid" extra and reads the list it loads from the test
 * API. hint returns the loading_info text only while that view is visible, so an empty string
 * means the hint is hidden. The second test covers three failure routes: an unknown pid, no pid
 * and a stopped server. Each ends on the same error text.
 */
package com.lansanix.gobangtutorial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansanix.gobangtutorial.AppTestBase;
import com.lansanix.gobangtutorial.vv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

public class VideoListActivityTest extends AppTestBase {

    private static VideoListActivity open(String pid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("title", "五子棋课程").putExtra("pid", pid);
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    private static String hint(VideoListActivity activity) {
        TextView hint = activity.findViewById(R.id.loading_info);
        return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : "";
    }

    @Test
    public void showsThePidsVideosUnderItsTitleAndTheUpArrowCloses() {
        VideoListActivity activity = open("986b98aaeb7d41609a80ea87bf703c81");
        assertEquals("五子棋课程", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.video_list_recycler);
        // This pid has three videos on the server, and the hint is hidden once they arrive.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("", hint(activity));
        assertEquals("五子棋课程 第1集", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());

        // The toolbar's up arrow arrives as android.R.id.home and finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyListOrAServerDownShowsTheErrorHint() throws Exception {
        VideoListActivity unknown = open("no-such-pid");
        // An unknown pid gives an empty list, which is shown as a failure.
        waitFor(() -> hint(unknown).equals("加载失败，请稍后再试"));
        // No pid: the server's error reply has no "datas".
        VideoListActivity noPid = open(null);
        waitFor(() -> hint(noPid).equals("加载失败，请稍后再试"));

        // With the server stopped, the request cannot connect.
        api.stop();
        try {
            VideoListActivity down = open("986b98aaeb7d41609a80ea87bf703c81");
            waitFor(() -> hint(down).equals("加载失败，请稍后再试"));
            // A failed load leaves the adapter empty.
            assertEquals(0, ((RecyclerView) down.findViewById(R.id.video_list_recycler)).getAdapter().getItemCount());
        } finally {
            // A new server is started in finally so api refers to a running one even when the
            // assertions fail.
            api = standin.ApiStandIn.start();
        }
    }
}
