package tide.juyun.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.WelcomActivity;
import tide.juyun.com.utils.SharePreUtil;

/**
 * The app's start (README: mvn test -Dtest=AppStartTest): the stand-in server runs, the manifest's
 * launcher shows the splash from the server's start page and app config, goes on to the main
 * screen, whose bottom bar, home channel strip and first channel's news list come from the server.
 * Each screen reached is left in target/screens/ as a PNG and a text file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-hdpi")
public class AppStartTest {

    @Test
    public void launcherReachesHomeNewsListFromServer() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());

        // J01: the splash takes its countdown from the start page (residencetime 3 in data.json)
        Activity welcome = Robolectric.buildActivity(WelcomActivity.class, launch).setup().get();
        assertTrue("start page countdown", AppHarness.pumpUntil(() -> AppHarness.shows(welcome, "3s"), 15000));
        AppHarness.snapshot(welcome, "01-welcome");
        ShadowApplication shadowApp = shadowOf(app);
        assertTrue("splash goes on", AppHarness.pumpUntil(() -> shadowApp.peekNextStartedActivity() != null, 20000));
        Intent next = shadowApp.getNextStartedActivity();
        assertTrue(welcome.isFinishing());

        // issue 5: the app config answer went through AppconfigBean into the stored switches
        assertEquals(MainActivitySecond.class.getName(), next.getComponent().getClassName());
        assertEquals("1", SharePreUtil.getString(app, "background", null));
        assertEquals("#FFFFFF", SharePreUtil.getString(app, "background_color", null));
        assertEquals("0", SharePreUtil.getString(app, "tongji", null));
        assertEquals("1", SharePreUtil.getString(app, "sensitive_word", null));
        assertEquals("0", MyApplication.GET_IS_LEFT);

        // J02, J06, J09: bottom tabs, the home channel strip and the first channel's news rows
        Activity main = Robolectric.buildActivity(MainActivitySecond.class, next).setup().get();
        String[] wanted = {"首页", "视频", "听书", "爆料", "要闻", "本地", "全市重点项目建设稳步推进", "新版公交线路今起运行"};
        AppHarness.pumpUntil(() -> showsAll(main, wanted), 20000);
        AppHarness.snapshot(main, "02-main");
        for (String w : wanted) {
            assertTrue(w + " not in " + AppHarness.texts(main), AppHarness.shows(main, w));
        }
    }

    private static boolean showsAll(Activity a, String[] texts) {
        for (String t : texts) {
            if (!AppHarness.shows(a, t)) return false;
        }
        return true;
    }
}
