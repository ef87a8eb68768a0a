/*
 * Runs MainActivity's home tab against the test API. The category grid and the hot list each fill
 * to six rows. A category's cover opens VideoListActivity with its pid and title, and a hot row
 * opens VideoActivity with its view count and URL. The fragment's view is then detached and
 * reattached to check that a rebuilt view keeps the loaded rows and adds its spacing once. The
 * second test resumes the activity twice before any reply arrives and checks that the duplicate
 * replies do not double the rows.
 */
package com.lansanix.gobangtutorial.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansanix.gobangtutorial.AppTestBase;
import com.lansanix.gobangtutorial.ui.MainActivity;
import com.lansanix.gobangtutorial.ui.VideoActivity;
import com.lansanix.gobangtutorial.ui.VideoListActivity;
import com.lansanix.gobangtutorial.vv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeFragmentTest extends AppTestBase {

    private static int count(MainActivity main, int id) {
        // Expects the adapter to be set already, since there is no null check here.
        return ((RecyclerView) main.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void homeShowsBothListsAndOpensACategoryAndAVideo() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> count(main, R.id.course_recycler_1) == 6 && count(main, R.id.course_recycler_2) == 6);
        RecyclerView categories = main.findViewById(R.id.course_recycler_1);
        // Categories lay out in a two-column grid.
        assertEquals(2, ((GridLayoutManager) categories.getLayoutManager()).getSpanCount());
        RecyclerView.ViewHolder first = categories.findViewHolderForAdapterPosition(0);
        assertEquals("五子棋八步制胜方法分分钟完胜对手", ((TextView) first.itemView.findViewById(R.id.title)).getText().toString());
        // No image URL: a placeholder cover.
        waitFor(() -> ((ImageView) first.itemView.findViewById(R.id.cover)).getDrawable() != null);

        // The click goes on the cover image, not on the whole row.
        first.itemView.findViewById(R.id.cover).performClick();
        // Robolectric records the started intent instead of launching the activity, so its extras
        // can be read here.
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("78e6883bccff40cda365dfe409703db0", list.getStringExtra("pid"));
        assertEquals("五子棋八步制胜方法分分钟完胜对手", list.getStringExtra("title"));

        RecyclerView hot = main.findViewById(R.id.course_recycler_2);
        RecyclerView.ViewHolder top = hot.findViewHolderForAdapterPosition(0);
        // The count is shown as plain digits.
        assertEquals("49187", ((TextView) top.itemView.findViewById(R.id.view_count)).getText().toString());
        top.itemView.performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The count travels as an int extra.
        assertEquals(49187, video.getIntExtra("viewCount", 0));
        assertEquals("http://api.example:8888/wzqapi/video/81a8edfc-2.mp4", video.getStringExtra("url"));

        // A new view for the same fragment keeps its rows and spacing.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        // commitNow runs each transaction at once, so the view is destroyed and rebuilt before the
        // asserts.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(6, count(main, R.id.course_recycler_1));
        assertEquals(6, count(main, R.id.course_recycler_2));
        // A single decoration means the rebuilt view did not add its spacing a second time.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.course_recycler_1)).getItemDecorationCount());
    }

    @Test
    public void aSecondResumeBeforeTheRepliesAddsNoRowTwice() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // Resumed again before the first replies come: each list is asked for twice.
        controller.pause().resume();
        MainActivity main = controller.get();
        waitFor(() -> count(main, R.id.course_recycler_1) == 6 && count(main, R.id.course_recycler_2) == 6);
        // The wait ends as soon as both lists reach six. The pause and the idle let any late
        // duplicate replies land before counting again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, count(main, R.id.course_recycler_1));
        assertEquals(6, count(main, R.id.course_recycler_2));
    }
}
