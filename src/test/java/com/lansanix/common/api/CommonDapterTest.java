/*
 * One Robolectric test of CommonDapter with two JSON rows. It checks binding through the bind
 * listener, a click on the id passed to the constructor, and a long click on the id from
 * setLongClickIds. It then checks getJson bounds, clear(), and NullAdapter's empty count. The
 * RecyclerView is measured and laid out by hand so that view holders exist.
 */
package com.lansanix.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansanix.gobangtutorial.vv.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDapterTest {

    @Test
    public void rowsAreBoundAndClicksReportChildRowAndPosition() throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        rows.add(new JSONObject("{\"name\":\"第一课\"}"));
        rows.add(new JSONObject("{\"name\":\"第二课\"}"));
        // The third argument is the click id, which is why a click on cover reaches
        // MyOnClickListener.
        CommonDapter adapter = new CommonDapter(RuntimeEnvironment.getApplication(), R.layout.item_recycler_double, R.id.cover);
        // Only title is registered for long clicks, and the long click below is made on it.
        adapter.setLongClickIds(R.id.title);
        adapter.setMyBindViewListener((itemView, json, position) ->
                ((TextView) itemView.findViewById(R.id.title)).setText(json.optString("name")));
        List<Object> clicks = new ArrayList<>();
        // Both listeners add to one list, so index 0 is the click and index 1 the long click; note
        // that the click gets the child before the row, while the long click gets the row first.
        adapter.setMyOnClickListener((clicked, itemView, position) -> clicks.add(new Object[]{clicked, itemView, position}));
        adapter.setMyItemLongClickListener((itemView, clicked, position) -> clicks.add(new Object[]{itemView, clicked, position}));
        adapter.RefreshDataSet(rows);

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // Without this measure and layout pass no view holders are created, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        // Position 1 is the second row, so its title must read the second JSON name.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("第二课", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.cover).performClick();
        row.findViewById(R.id.title).performLongClick();
        Object[] click = (Object[]) clicks.get(0);
        assertSame(row.findViewById(R.id.cover), click[0]);
        assertSame(row, click[1]);
        assertEquals(1, click[2]);
        Object[] longClick = (Object[]) clicks.get(1);
        assertSame(row, longClick[0]);
        assertSame(row.findViewById(R.id.title), longClick[1]);
        assertEquals(1, longClick[2]);

        assertEquals("第一课", adapter.getJson(0).getString("name"));
        // An index past the end gives null rather than throwing.
        assertNull(adapter.getJson(5));
        // After clear() the count drops to 0 and index 0 becomes out of range too.
        adapter.clear();
        assertEquals(0, adapter.getItemCount());
        assertNull(adapter.getJson(0));
        assertEquals(0, new NullAdapter().getItemCount());
    }
}
