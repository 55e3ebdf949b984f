/*
 * Robolectric tests for the account screen reached from the MINE tab's avatar: renaming, refused
 * names, an album avatar that is cropped and uploaded, and asking again for refused permissions.
 * Each test registers its own account with SmsAccountTest, logs in through AppHarness and builds
 * the screen with openFromMine. It then drives the popups and dialogs the screen shows and waits,
 * through AppHarness.pumpUntil for up to 15 seconds, for the toast that reports the result. Where
 * a change must reach the server, the test reads the user information back with the stored session
 * id.
 */
package tide.juyun.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.app.Dialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.account.ThirdLoginTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.AccountManageActivity;
import tide.juyun.com.utils.SharePreUtil;

/** MINE → avatar opens 账号与安全, where the nickname is changed (with the sensitive-word check) and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Application context for logins, SharePreUtil reads and the cache files the avatar test
     * writes.
     */
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Runs before every test, so the harness server and play service are up before any account
        // is registered or logged in.
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    /**
     * Builds the account screen the way the MINE tab opens it. The tab is hosted, its avatar row
     * is clicked, and the Intent that click started becomes the screen's own Intent, so the screen
     * receives whatever extras the tab put on it.
     */
    private AccountManageActivity openFromMine() {
        AppCompatActivity host = ThirdLoginTest.hostMine();
        ThirdLoginTest.click(host, R.id.rl_riv_usericon);
        // getNextStartedActivity takes the Intent off the shadow's queue, so a later call would
        // not return it again.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        // setup() runs create, start and resume, so the screen's start-up work, including its
        // permission request, has happened by the time a test uses it.
        return Robolectric.buildActivity(AccountManageActivity.class, next).setup().get();
    }

    /** Opens the rename popup, types name and confirms. */
    private static void rename(AccountManageActivity a, String name) {
        ThirdLoginTest.click(a, R.id.rl_username);
        // The popup is read from the application shadow, which keeps only the latest PopupWindow
        // shown. It must be fetched right after the click, before any other popup replaces it.
        PopupWindow pop = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getLatestPopupWindow();
        assertNotNull(pop);
        View root = pop.getContentView();
        ((EditText) root.findViewById(R.id.et_popwindow_username)).setText(name);
        root.findViewById(R.id.tv_popwindow_username_confirm).performClick();
    }

    @Test
    public void nicknameIsChanged() throws Exception {
        // A number per test keeps each account apart from the renames and uploads of the other
        // tests.
        SmsAccountTest.register("13900000076", "abc123");
        AppHarness.login(ctx, "13900000076", "abc123");
        AccountManageActivity a = openFromMine();
        rename(a, "江边散步");
        // The latest toast text doubles as the failure message, so a timeout shows the toast that
        // did appear.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("江边散步", ((TextView) a.findViewById(R.id.tv_uesrname)).getText().toString());
        // Checks the server as well as the label: the raw user-information JSON must hold the new
        // nick pair.
        String info = SmsAccountTest.post(NetApi.USER_IMFORMATION, "session", SharePreUtil.getString(ctx, "session_id", ""));
        assertTrue(info, info.contains("\"nick\":\"江边散步\""));
    }

    @Test
    public void emptyOrSensitiveNicknameIsRefused() throws Exception {
        SmsAccountTest.register("13900000176", "abc123");
        AppHarness.login(ctx, "13900000176", "abc123");
        // Written before the screen is built, so the preference is already in place when the
        // rename is confirmed.
        SharePreUtil.saveString(ctx, "sensitive_word", "1");
        AccountManageActivity a = openFromMine();
        // Two spaces are refused without a server call: the toast is asserted at once, with no
        // pumping.
        rename(a, "  ");
        assertEquals("输入昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Lets the main looper run briefly before the second popup is opened.
        AppHarness.pump(50);
        rename(a, "赌博达人");
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of throwing a NullPointerException in startsWith.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("检测到包含"), 15000));
        String info = SmsAccountTest.post(NetApi.USER_IMFORMATION, "session", SharePreUtil.getString(ctx, "session_id", ""));
        // The refused name must never reach the server's copy of the profile.
        assertTrue(info, !info.contains("赌博达人"));
    }

    @Test
    public void avatarFromAlbumIsCroppedAndUploaded() throws Exception {
        SmsAccountTest.register("13900000276", "abc123");
        AppHarness.login(ctx, "13900000276", "abc123");
        AccountManageActivity a = openFromMine();
        // the user allows what the screen asks for on start (camera and storage)
        shadowOf((Application) ctx).grantPermissions(shadowOf(a).getLastRequestedPermission().requestedPermissions);
        ThirdLoginTest.click(a, R.id.rl_uesricon);
        // The chooser dialog shown by the avatar row; its album entry starts the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        // The Intent of the pick request is kept, because receiveResult routes a result back by
        // matching that same Intent.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked picture is a 40 by 30 red PNG in the cache directory, handed back as a file
        // Uri.
        File png = new File(ctx.getCacheDir(), "album76.png");
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream o = new FileOutputStream(png)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // Delivers the pick result through onActivityResult with the request code of the pick
        // Intent; the screen answers by starting the crop request.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // the crop app: reads the picked image, writes an outputX square where EXTRA_OUTPUT points
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap in = BitmapFactory.decodeStream(ctx.getContentResolver().openInputStream(crop.getData()));
        // The square side comes from the crop request, so the final size checks follow whatever
        // the screen asks for. The default 0 would make createScaledBitmap throw, because a bitmap
        // needs a width and height above zero.
        int side = crop.getIntExtra("outputX", 0);
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The output file's directory may not exist yet, and FileOutputStream would fail without
        // it.
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            Bitmap.createScaledBitmap(in, side, side, true).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The result Intent is empty: the screen has to take the cropped image from the
        // EXTRA_OUTPUT file the crop step wrote.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        String info = SmsAccountTest.post(NetApi.USER_IMFORMATION, "session", SharePreUtil.getString(ctx, "session_id", ""));
        // The server keeps the avatar address under result.avatar; an uploaded file lives under an
        // /upload/ path.
        String avatar = new JSONObject(info).getJSONObject("result").getString("avatar");
        assertTrue(avatar, avatar.contains("/upload/"));
        // Downloads the stored avatar. It must be side by side, the cropped square, and not the 40
        // by 30 original.
        byte[] held = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(avatar).build()).execute().body().bytes();
        Bitmap shown = BitmapFactory.decodeByteArray(held, 0, held.length);
        assertEquals(side, shown.getWidth());
        assertEquals(side, shown.getHeight());
    }

    /** The avatar asks again for what was refused at start; once the user allows it, the camera/album chooser opens. */
    @Test
    public void avatarOpensTheChooserOnceRefusedPermissionsAreAllowed() throws Exception {
        SmsAccountTest.register("13900000376", "abc123");
        AppHarness.login(ctx, "13900000376", "abc123");
        AccountManageActivity a = openFromMine();
        // The request the screen made on start, kept so a later request can be told apart from it.
        ShadowActivity.PermissionsRequest start = shadowOf(a).getLastRequestedPermission();
        // The refusal is delivered straight to the activity, with one DENIED entry for each of
        // three permissions.
        a.onRequestPermissionsResult(start.requestCode, start.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The dialog current before the click, so a dialog left over from elsewhere cannot pass
        // the check below.
        Dialog before = ShadowDialog.getLatestDialog();
        ThirdLoginTest.click(a, R.id.rl_uesricon);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Clicking the avatar after a refusal must make a new permission request, not reuse the
        // start-up one.
        assertNotSame(start, asked);
        // Granting in the application shadow as well keeps later permission checks in line with
        // the result passed in next.
        shadowOf((Application) ctx).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser must be a new dialog that is showing and holds the album entry.
        assertNotSame(before, chooser);
        assertTrue(chooser.isShowing());
        assertNotNull(chooser.findViewById(R.id.album_tv));
    }
}
