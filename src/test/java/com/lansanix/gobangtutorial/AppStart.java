/*
 * Drives the launch path under Robolectric. SplashActivity runs until its ad view appears or it
 * finishes, then the looper clock is moved past the splash time. The MainActivity that the splash
 * asked for is then started and run until both course lists have rows. At each of the two stops,
 * show prints every visible non-empty text in the view tree and draws the decor view into a PNG.
 * waitFor and next come from AppTestBase, which also clears the config and starts the API server
 * before the test.
 */
package com.lansanix.gobangtutorial;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lansanix.gobangtutorial.ui.MainActivity;
import com.lansanix.gobangtutorial.ui.SplashActivity;
import com.lansanix.gobangtutorial.vv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the launcher under Robolectric against the API stand-in, until the main
 * screen shows its lists; prints the texts on screen and saves target/splash.png and target/main.png.
 * Not one of the tests (its name leaves it out of the test run).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A config without ads finishes the splash with no view added, so either outcome ends the
        // wait.
        waitFor(() -> ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount() > 0 || splash.isFinishing());
        show("splash", splash.getWindow().getDecorView());
        // Moving the main looper clock by TTSplashAd.SHOW_MS lets the splash's timed close run
        // without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.SHOW_MS));
        waitFor(splash::isFinishing);
        MainActivity main = next(splash, MainActivity.class).get();
        waitFor(() -> count(main, R.id.course_recycler_1) > 0 && count(main, R.id.course_recycler_2) > 0);
        // The pause gives background loads time to post their results. waitFor(() -> true) then
        // idles the main looper once so those results run before drawing.
        Thread.sleep(500);
        waitFor(() -> true);
        show("main", main.getWindow().getDecorView());
    }

    private static int count(MainActivity main, int id) {
        RecyclerView list = main.findViewById(id);
        // Before the adapter is set, the list counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name + " ==");
        print(root);
        // The root must already be laid out, since the bitmap takes its current width and height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist for the
        // write to succeed.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass with text is printed, buttons included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
