package com.lansanix.gobangtutorial.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lansanix.gobangtutorial.AppTestBase;
import com.lansanix.gobangtutorial.comm.SzFjFeedBackActivity;
import com.lansanix.gobangtutorial.comm.SzFjYsZcActivity;
import com.lansanix.gobangtutorial.ui.MainActivity;
import com.lansanix.gobangtutorial.vv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MoreFragmentTest extends AppTestBase {

    /**
     * The view must be a TextView or a subclass, or the cast throws; an id that is not in the
     * activity gives null and a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MainActivity moreTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nv_my);
        waitFor(() -> main.findViewById(R.id.my_ver_show) != null);
        return main;
    }

    @Test
    public void moreTabShowsTheVersionAndTheFeedbackTakesAText() {
        MainActivity main = moreTab();
        assertEquals("版本:V1.0.3", text(main, R.id.my_ver_show));
        main.findViewById(R.id.more_feed_back_ret).performClick();
        SzFjFeedBackActivity feedBack = next(main, SzFjFeedBackActivity.class).get();

        feedBack.findViewById(R.id.feed_back_submit).performClick();
        assertEquals("请先填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(api.feedback.isEmpty());

        ((EditText) feedBack.findViewById(R.id.feed_back_text)).setText("希望多一些残局讲解 & 练习");
        feedBack.findViewById(R.id.feed_back_submit).performClick();
        // The thanks toast follows the server's reply, so the test waits for it instead of reading
        // the latest toast at once.
        waitFor(() -> "反馈已收到，谢谢！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("希望多一些残局讲解 & 练习", api.feedback.get(0));
    }

    @Test
    public void eachAgreementShowsItsOwnText() {
        MainActivity main = moreTab();
        main.findViewById(R.id.more_private_xy_ret).performClick();
        SzFjYsZcActivity privacy = next(main, SzFjYsZcActivity.class).get();
        assertEquals("隐私政策", text(privacy, R.id.title));
        assertEquals(privacy.getString(R.string.private_xy_text), text(privacy, R.id.agreement_text));

        // This click again goes through main, not the privacy screen, so both agreements are
        // opened from the same tab.
        main.findViewById(R.id.more_user_xy_ret).performClick();
        SzFjYsZcActivity user = next(main, SzFjYsZcActivity.class).get();
        assertEquals("用户协议", text(user, R.id.title));
        assertEquals(user.getString(R.string.user_xy_text), text(user, R.id.agreement_text));
    }
}
