package com.lansanix.gobangtutorial.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lansanix.gobangtutorial.AppTestBase;
import com.lansanix.gobangtutorial.ItemDecoration.WaterFallsItemDecoration;
import com.lansanix.gobangtutorial.adapter.WaterFallsAdapter;
import com.lansanix.gobangtutorial.ui.MainActivity;
import com.lansanix.gobangtutorial.vv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TutorialFragmentTest extends AppTestBase {

    @Test
    public void tutorialTabShowsItsPidInAStaggeredGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nv_tutorial);
        waitFor(() -> main.findViewById(R.id.tutorial_recycler) != null);
        RecyclerView grid = main.findViewById(R.id.tutorial_recycler);
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, main.findViewById(R.id.loading_info).getVisibility());
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        WaterFallsAdapter adapter = (WaterFallsAdapter) grid.getAdapter();
        for (int i = 0; i < 6; i++) {
            // Any cover height other than 360 or 460 fails the test.
            assertTrue(adapter.getCoverHeight(i) == 360 || adapter.getCoverHeight(i) == 460);
        }

        // A new view for the same fragment keeps its rows and spacing.
        Fragment tutorial = main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        // commitNow runs each transaction at once, so the detach tears down the fragment's view
        // and the attach builds it again before the asserts below.
        main.getSupportFragmentManager().beginTransaction().detach(tutorial).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tutorial).commitNow();
        assertEquals(6, grid.getAdapter().getItemCount());
        // Exactly one decoration, so building the view again must not stack another one on the
        // grid.
        assertEquals(1, grid.getItemDecorationCount());
    }

    @Test
    public void aFailedReplyAfterTheTabIsRemovedStillShowsTheErrorHint() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        api.stop();
        try {
            ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nv_tutorial);
            // Runs the tab switch now, so the hint view and the fragment can be looked up at once.
            main.getSupportFragmentManager().executePendingTransactions();
            TextView hint = main.findViewById(R.id.loading_info);
            Fragment tutorial = main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
            // The fragment is gone before the failed reply comes back; the hint reference taken
            // above must still get the error text.
            main.getSupportFragmentManager().beginTransaction().remove(tutorial).commitNow();
            waitFor(() -> hint.getText().toString().equals("加载失败，请稍后再试"));
        } finally {
            api = standin.ApiStandIn.start();
        }
    }

    @Test
    public void theLastItemOfEachColumnGetsTheBottomPadding() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        // Without a measure and layout pass the list has no children and getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 400);
        WaterFallsItemDecoration decoration = new WaterFallsItemDecoration(1, 0, 4, 9);
        // With two columns, items 0 to 4 go to columns 0, 1, 0, 1, 0, so item 3 ends column 1 and
        // item 4 ends column 0. Only these two get the bottom padding of 9.
        for (int i = 0; i < 5; i++) {
            Rect rect = new Rect();
            decoration.getItemOffsets(rect, list.getChildAt(i), list, new RecyclerView.State());
            assertEquals("item " + i, i >= 3 ? 9 : 0, rect.bottom);
        }
    }
}
