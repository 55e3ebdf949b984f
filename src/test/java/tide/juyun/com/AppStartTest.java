package tide.juyun.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import calberia.app.zsqd.R;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorTest;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.WelcomActivity;
import tide.juyun.com.ui.view.MessageProtectionDialog;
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

    /** This class runs in a sandbox of its own (NATIVE graphics): see AppHarness.stopOwnServer. */
    @org.junit.After
    public void stopServer() {
        AppHarness.stopOwnServer();
    }

    @Test
    public void launcherReachesHomeNewsListFromServer() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());

        // the splash takes its countdown from the start page (residencetime 3 in data.json)
        Activity welcome = Robolectric.buildActivity(WelcomActivity.class, launch).setup().get();
        assertTrue("start page countdown", AppHarness.pumpUntil(() -> AppHarness.shows(welcome, "3s"), 15000));
        AppHarness.snapshot(welcome, "01-welcome");
        ShadowApplication shadowApp = shadowOf(app);
        assertTrue("splash goes on", AppHarness.pumpUntil(() -> shadowApp.peekNextStartedActivity() != null, 20000));
        Intent next = shadowApp.getNextStartedActivity();
        assertTrue(welcome.isFinishing());

        // the app config answer went through AppconfigBean into the stored switches
        assertEquals(MainActivitySecond.class.getName(), next.getComponent().getClassName());
        assertEquals("1", SharePreUtil.getString(app, "background", null));
        assertEquals("#FFFFFF", SharePreUtil.getString(app, "background_color", null));
        assertEquals("0", SharePreUtil.getString(app, "tongji", null));
        assertEquals("1", SharePreUtil.getString(app, "sensitive_word", null));
        assertEquals("0", MyApplication.GET_IS_LEFT);

        // bottom tabs, the home channel strip and the first channel's news rows
        Activity main = Robolectric.buildActivity(MainActivitySecond.class, next).setup().get();
        String[] wanted = {"首页", "视频", "听书", "爆料", "要闻", "本地", "全市重点项目建设稳步推进", "新版公交线路今起运行"};
        AppHarness.pumpUntil(() -> showsAll(main, wanted), 20000);
        AppHarness.snapshot(main, "02-main");
        for (String w : wanted) {
            assertTrue(w + " not in " + AppHarness.texts(main), AppHarness.shows(main, w));
        }
    }

    /**
     * When the start page's countdown (countdown "1" in data.json) runs out, the splash opens the
     * main screen once; the splash, finishing, starts no second main screen while the system has not
     * yet destroyed it.
     */
    @Test
    public void splashCountdownOpensTheMainScreenOnce() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        Application app = ApplicationProvider.getApplicationContext();
        Activity welcome = Robolectric.buildActivity(WelcomActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ShadowApplication shadowApp = shadowOf(app);
        assertTrue(AppHarness.pumpUntil(() -> shadowApp.peekNextStartedActivity() != null, 20000));
        assertEquals(MainActivitySecond.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        AppHarness.pump(2500);
        assertNull("a second main screen", shadowApp.getNextStartedActivity());
    }

    /** The main screen as the splash starts it (CommonUtils.launchActivity). */
    private static MainActivitySecond startMain(Application app) {
        return Robolectric.buildActivity(MainActivitySecond.class, new Intent(app, MainActivitySecond.class)).setup().get();
    }

    /** Agrees to the privacy notice the first start shows; the app then checks for an update and asks for the phone state. */
    private static void agreeToPrivacyNotice() {
        assertTrue(AppHarness.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageProtectionDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_confirm).performClick();
    }

    /**
     * From the launcher, the first start shows the server's privacy notice; agreeing starts the
     * SDKs (the network watcher is registered), records the version and asks for the phone state,
     * which the user grants; the next start shows no notice.
     */
    @Test
    public void privacyNoticeAgreedStartsSdksThenPhonePermissionIsGranted() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        Application app = ApplicationProvider.getApplicationContext();
        Activity main = NewsFragmentIndicatorTest.launchHome();
        assertTrue(AppHarness.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageProtectionDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", ((TextView) notice.findViewById(R.id.tv_prompt_title)).getText().toString());
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());

        notice.findViewById(R.id.tv_prompt_confirm).performClick();
        assertFalse(notice.isShowing());
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(0L, SharePreUtil.getLong(app, "PERMISSION_TIME", -1L));

        MainActivitySecond second = startMain(app);
        AppHarness.pump(1000);
        assertTrue(ShadowDialog.getLatestDialog() == notice);
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    /** Refusing the privacy notice closes the app without asking for anything. */
    @Test
    public void refusingPrivacyNoticeClosesTheApp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        MainActivitySecond main = startMain(ApplicationProvider.getApplicationContext());
        assertTrue(AppHarness.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageProtectionDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_cancel).performClick();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    /** The server offers a newer version; after the user allows storage the APK downloads and goes to the installer. */
    @Test
    public void updateDownloadsAndInstallsOnceStorageIsAllowed() throws Exception {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        Application app = ApplicationProvider.getApplicationContext();
        // the installed build is older than the server's version (data.json "update": 1.0)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MainActivitySecond main = startMain(app);
        agreeToPrivacyNotice();
        assertTrue(AppHarness.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，提升稳定性。", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 立即更新
        AppHarness.pump(100);

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertTrue(AppHarness.pumpUntil(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        Intent install = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("calberia.app.zsqd.fileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/download/app-1.0.apk"));
        assertTrue("the downloaded APK", new File(Environment.getExternalStorageDirectory(), "download/app-1.0.apk").length() > 0);
    }

    /** A refused phone permission is recorded, so the next start within 48 minutes does not ask again. */
    @Test
    public void refusedPhonePermissionIsNotAskedAgainWithinItsTime() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        Application app = ApplicationProvider.getApplicationContext();
        MainActivitySecond first = startMain(app);
        agreeToPrivacyNotice();
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        MainActivitySecond second = startMain(app);
        AppHarness.pump(300);
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    private static boolean showsAll(Activity a, String[] texts) {
        for (String t : texts) {
            if (!AppHarness.shows(a, t)) return false;
        }
        return true;
    }
}
