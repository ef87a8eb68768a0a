/*
 * Checks MyDrawable's name-to-id lookups for drawable, layout, style, id and mipmap resources. It
 * also checks ViewExec.execMethod, which finds a view by id under a root and calls a named method
 * on it by reflection, with the given parameter types and arguments. Unknown names give 0 or null,
 * and a missing view or method leaves the view unchanged.
 */
package com.lansanix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.gobangtutorial.vv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewLookupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void myDrawableFindsResourcesByName() {
        assertEquals(R.drawable.banner, MyDrawable.getResourceId(context, "banner"));
        assertEquals(R.layout.activity_main, MyDrawable.getLayoutId(context, "activity_main"));
        assertEquals(R.style.AppTheme, MyDrawable.getStyleId(context, "AppTheme"));
        assertEquals(R.id.title, MyDrawable.getId(context, "title"));
        assertEquals(R.mipmap.cover_1, MyDrawable.getMipmapId(context, "cover_1"));
        // An unknown drawable name answers 0.
        assertEquals(0, MyDrawable.getResourceId(context, "no_such_drawable"));
        // A missing asset file gives null.
        assertNull(MyDrawable.getMyLoadDrable(context, "no_such_asset.xml"));
    }

    @Test
    public void viewExecCallsTheNamedMethodOnTheFoundView() {
        LinearLayout root = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setId(R.id.title);
        root.addView(title);
        // The Class array selects the setText(CharSequence) overload, and the last argument is
        // passed to it.
        ViewExec.execMethod(root, R.id.title, TextView.class, "setText", new Class[]{CharSequence.class}, "五子棋");
        assertEquals("五子棋", title.getText().toString());
        // A missing view or method is only logged.
        ViewExec.execMethod(root, R.id.cover, TextView.class, "setText", new Class[]{CharSequence.class}, "x");
        ViewExec.execMethod(root, R.id.title, TextView.class, "noSuchMethod", new Class[0]);
        // Neither failed call changed the text set above.
        assertEquals("五子棋", title.getText().toString());
    }
}
