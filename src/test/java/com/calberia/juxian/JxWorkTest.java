package com.calberia.juxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calberia.juxian.Manager.UploadManager;
import com.calberia.juxian.Manager.UploadProgressManager;
import com.calberia.juxian.activity.dynamic.DialogActivity;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.mycenter.CreateLiveActivity;
import com.calberia.juxian.activity.mycenter.OneLiveActivity;
import com.calberia.juxian.activity.dynamic.PictureLoadActivity;
import com.calberia.juxian.activity.livemanager.ActDescActivity;
import com.calberia.juxian.activity.livemanager.ActListActivity;
import com.calberia.juxian.activity.livemanager.EditActivity;
import com.calberia.juxian.activity.livemsg.ColumnActivity;
import com.calberia.juxian.activity.livemsg.CreateLiveSetActivity;
import com.calberia.juxian.activity.livemsg.MachineActivity;
import com.calberia.juxian.activity.live.LiveParameterActivity;
import com.calberia.juxian.activity.live.MyLivingActivity;
import com.calberia.juxian.activity.live.SeatSetActivity;
import com.calberia.juxian.activity.pictext.PicTextDescActivity;
import com.calberia.juxian.activity.pictext.PicTextEditActivity;
import com.calberia.juxian.activity.pictext.PicTextListActivity;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.bean.UploadInfo;
import com.calberia.juxian.fragment.LiveFragment;
import com.calberia.juxian.fragment.PicTextFragment;
import com.calberia.juxian.fragment.VideoFragment;
import com.calberia.juxian.pulltorefresh.PullToRefreshListView;
import com.calberia.juxian.service.UploadDynamicPhotoService;
import com.calberia.juxian.service.UploadEditPhotoService;
import com.calberia.juxian.service.UploadPhotoService;
import com.calberia.juxian.util.ConstantValues;
import com.calberia.juxian.util.LoginUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import tide.juyun.com.AppHarness;

/** Creating a live activity (with its seats) and saving a picture-and-text article from the home's create menu; the version prompt. */
@RunWith(RobolectricTestRunner.class)
public class JxWorkTest {
    @Before
    public void server() {
        AppHarness.startServer();
        AppHarness.bindXutils();
    }

    @After
    public void closeHomes() {
        JxEntryTest.closeAll();
    }

    /** Opens the home's create menu and picks an entry; returns the screen it starts. */
    static Intent createMenu(HomeActivity home, String entry) {
        tap(home.getWindow().getDecorView(), "创建");
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(click(menu.getWindow().getDecorView(), entry));
        return shadowOf(home).getNextStartedActivity();
    }

    static boolean click(View v, String text) {
        View found = find(v, text);
        return found != null && found.performClick();
    }

    /**
     * Taps the control that shows this word under root as a finger does: scrolled into view, then a touch on the
     * word, which goes to the row holding it.
     */
    static void tap(View root, String word) {
        shadowOf(Looper.getMainLooper()).idle(); // a window just shown is laid out first
        View label = find(root, word);
        assertNotNull("no " + word, label);
        AppHarness.scrollTo(label);
        AppHarness.pump(300); // the page's scroll runs out before the finger lands, else the touch only stops it
        AppHarness.tap(root, label);
    }

    /** The TextView showing exactly this text under v, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        JxEntryTest.homes.add(controller);
        return controller.get();
    }

    /** Creates a live activity through the home's create menu; returns its detail screen, loaded. */
    static ActDescActivity createLive(HomeActivity home, String title) {
        return submit(liveForm(home, title).get());
    }

    /** Opens the home's live form with a title and an intro typed in. */
    static ActivityController<CreateLiveSetActivity> liveForm(HomeActivity home, String title) {
        Intent intent = createMenu(home, "发起直播");
        assertEquals(CreateLiveSetActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CreateLiveSetActivity> form = Robolectric.buildActivity(CreateLiveSetActivity.class, intent).setup();
        JxEntryTest.homes.add(form);
        ((EditText) form.get().findViewById(R.id.create_living_input_title_tv)).setText(title);
        ((EditText) form.get().findViewById(R.id.one_living_introduced_cb)).setText("全程直播");
        return form;
    }

    /** Sends the live form; returns the new live's detail screen, loaded. */
    static ActDescActivity submit(CreateLiveSetActivity create) {
        String title = ((EditText) create.findViewById(R.id.create_living_input_title_tv)).getText().toString();
        assertFalse(AppHarness.shows(create, "编辑")); // the form shows the one word that acts
        tap(create.getWindow().getDecorView(), "确定");
        assertTrue(AppHarness.pumpUntil(create::isFinishing, 15000));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        ActDescActivity desc = open(ActDescActivity.class, shadowOf(create).getNextStartedActivity());
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(desc, title), 15000));
        return desc;
    }

    /** Opens a live column's activity list, as 管理 → 直播 and the column's row do. */
    static ActListActivity activityList(HomeActivity home, String column) {
        JxEntryTest.managerTab(home, "直播"); // the shared manager comes back on the page a test left it on
        assertTrue(AppHarness.pumpUntil(() -> {
            View page = LiveFragment.getInstance().getView(); // 视频's and 图文's lists share its list's id
            ListView l = page == null ? null : page.findViewById(R.id.live_manager_list_view);
            return l != null && l.getChildCount() > 0 && find(l.getChildAt(0), "新闻") != null;
        }, 15000));
        ListView columns = LiveFragment.getInstance().getView().findViewById(R.id.live_manager_list_view);
        JxMoreTest.tapRow(columns, column);
        return open(ActListActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** The number beside each column on 管理's 直播, 视频 and 图文, by tab and column ("直播 文体" → "(1)"), as a new home loads them; the screens open before are closed. */
    static Map<String, String> counts() {
        JxEntryTest.closeAll(); // the pages load their columns when their view is made
        HomeActivity home = JxEntryTest.signIn();
        Map<String, String> out = new HashMap<>();
        for (Fragment page : new Fragment[]{LiveFragment.getInstance(), VideoFragment.getInstance(), PicTextFragment.getInstance()}) {
            String tab = page instanceof LiveFragment ? "直播" : page instanceof VideoFragment ? "视频" : "图文";
            JxEntryTest.managerTab(home, tab);
            assertTrue(AppHarness.pumpUntil(() -> page.getView() != null && find(page.getView().findViewById(R.id.live_manager_list_view), "文体") != null, 15000));
            ListView list = page.getView().findViewById(R.id.live_manager_list_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                out.put(tab + " " + ((TextView) row.findViewById(R.id.tv_title)).getText(), ((TextView) row.findViewById(R.id.tv_act_num)).getText().toString());
            }
        }
        assertEquals(9, out.size()); // 新闻, 民生 and 文体 on each tab
        JxEntryTest.closeAll();
        return out;
    }

    /** The counts with one column's number raised by one. */
    static Map<String, String> raised(Map<String, String> counts, String column) {
        Map<String, String> out = new HashMap<>(counts);
        String n = counts.get(column);
        out.put(column, "(" + (Integer.parseInt(n.substring(1, n.length() - 1)) + 1) + ")");
        return out;
    }

    /** A live made in 文体 is listed under 文体 alone, and only 直播's 文体 counts one more. */
    @Test
    public void liveCreatedWithATitleShowsInTheActivityList() {
        Map<String, String> before = counts();
        HomeActivity home = JxEntryTest.signIn();
        ActivityController<CreateLiveSetActivity> form = liveForm(home, "春季运动会直播");
        pickColumn(form.get(), "文体");
        tap(form.get().getWindow().getDecorView(), "封面"); // the cover button carries its word
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        ShadowDialog.getLatestDialog().dismiss();
        submit(form.get());
        Map<String, String> after = counts();
        assertEquals(raised(before, "直播 文体"), after);
        HomeActivity again = JxEntryTest.signIn();
        ActListActivity acts = activityList(again, "文体");
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(acts, "春季运动会直播"), 15000));
        assertEquals(after.get("直播 文体"), "(" + ((ListView) acts.findViewById(R.id.pull_column_list_view)).getAdapter().getCount() + ")"); // the number is the rows its list shows
        ActListActivity news = activityList(again, "新闻");
        assertTrue(JxMoreTest.pumpFrames(() -> news.findViewById(R.id.column_loading_view).getVisibility() == View.GONE, 15000));
        assertFalse(AppHarness.shows(news, "春季运动会直播"));
    }

    @Test
    public void liveEndedFromItsDetailReadsEndedAndKeepsItsChosenStart() {
        HomeActivity home = JxEntryTest.signIn();
        CreateLiveSetActivity create = liveForm(home, "国庆晚会直播").get();
        ((TextView) create.findViewById(R.id.tv_opentime)).setText("2030年10月01日 19:30"); // as the start-time picker writes it
        ActDescActivity desc = submit(create);
        assertEquals("2030年10月01日 19:30", ((TextView) desc.findViewById(R.id.tv_actdes_date)).getText().toString());
        TextView state = desc.findViewById(R.id.tv_actdesc_state);
        assertEquals("未开始", state.getText().toString());

        desc.findViewById(R.id.tv_act_cover_endlive).performClick(); // 结束: asked first, then confirmed
        assertTrue(AppHarness.pumpUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null, 15000));
        assertEquals("未开始", state.getText().toString());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定结束该活动吗？"));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppHarness.pumpUntil(() -> "已结束".equals(state.getText().toString()), 15000));
        assertEquals("活动结束成功", ShadowToast.getTextOfLatestToast());
        desc.findViewById(R.id.tv_act_cover_livepush).performClick(); // an ended live is not pushed again
        assertEquals(null, shadowOf(desc).getNextStartedActivity());
    }

    @Test
    public void liveWithTwoCamerasOffersBothSeatsToPushFrom() {
        HomeActivity home = JxEntryTest.signIn();
        ActivityController<CreateLiveSetActivity> form = liveForm(home, "双机位发布会直播");
        assertTrue(AppHarness.onScreen(form.get().findViewById(R.id.live_open_time)) && AppHarness.onScreen(form.get().findViewById(R.id.live_column)));
        assertFalse(AppHarness.shows(form.get(), "谁可以看")); // 高级设置 opens folded
        tap(form.get().getWindow().getDecorView(), "高级设置");
        assertTrue(AppHarness.shows(form.get(), "谁可以看"));
        tap(form.get().getWindow().getDecorView(), "机位");
        MachineActivity machines = open(MachineActivity.class, shadowOf(form.get()).getNextStartedActivity());
        tap(machines.getWindow().getDecorView(), "2机位");
        machines.findViewById(R.id.my_top_store).performClick();
        assertTrue(machines.isFinishing());
        form.pause().resume();
        assertEquals("2机位", ((TextView) form.get().findViewById(R.id.tv_mach)).getText().toString());
        assertTrue(AppHarness.shows(form.get(), "清晰度")); // a second seat brings the quality row
        tap(form.get().getWindow().getDecorView(), "高级设置");
        assertFalse(AppHarness.shows(form.get(), "谁可以看"));
        ActDescActivity desc = submit(form.get());

        desc.findViewById(R.id.tv_act_cover_livepush).performClick(); // 推流 → 机位
        LiveParameterActivity push = open(LiveParameterActivity.class, shadowOf(desc).getNextStartedActivity());
        TextView seat = push.findViewById(R.id.tv_live_seat);
        assertEquals("机位", seat.getHint().toString()); // the blank strip names itself until a seat is picked
        AppHarness.tap(push.getWindow().getDecorView(), seat);
        Intent ask = shadowOf(push).getNextStartedActivity();
        SeatSetActivity seats = open(SeatSetActivity.class, ask);
        String second = ((TextView) seats.findViewById(R.id.tv_seat_address_two)).getText().toString();
        assertTrue(second, second.startsWith("rtmp://") && second.endsWith("_2"));
        assertNotEquals(second, ((TextView) seats.findViewById(R.id.tv_seat_address_one)).getText().toString());
        assertFalse(AppHarness.shows(seats, "3机位")); // two cameras, two seats
        tap(seats.getWindow().getDecorView(), "2机位");
        seats.findViewById(R.id.my_top_store).performClick();
        shadowOf(push).receiveResult(ask, shadowOf(seats).getResultCode(), shadowOf(seats).getResultIntent());
        assertEquals("机位2", ((TextView) push.findViewById(R.id.tv_live_seat)).getText().toString());
    }

    @Test
    public void liveEditedFromItsDetailIsListedUnderTheNewTitle() {
        HomeActivity home = JxEntryTest.signIn();
        ActivityController<CreateLiveSetActivity> form = liveForm(home, "待改名的直播");
        pickColumn(form.get(), "新闻");
        ActDescActivity desc = submit(form.get());
        desc.findViewById(R.id.tv_act_cover_edit).performClick(); // 编辑
        EditActivity edit = open(EditActivity.class, shadowOf(desc).getNextStartedActivity());
        EditText title = edit.findViewById(R.id.create_living_input_title_tv);
        assertEquals("待改名的直播", title.getText().toString());
        assertTrue(AppHarness.shows(edit, "谁可以看")); // the edit form opens with 高级设置 unfolded
        tap(edit.getWindow().getDecorView(), "高级设置");
        assertFalse(AppHarness.shows(edit, "谁可以看"));
        assertFalse(AppHarness.shows(edit, "确定")); // the form shows the one word that acts
        View save = edit.findViewById(R.id.live_set_edit);
        title.setText("");
        AppHarness.scrollTo(save);
        AppHarness.pump(300);
        AppHarness.tap(edit.getWindow().getDecorView(), save);
        assertEquals("请您输入活动名称", ShadowToast.getTextOfLatestToast());
        title.setText("改名后的直播");
        AppHarness.tap(edit.getWindow().getDecorView(), save);
        assertTrue(AppHarness.pumpUntil(edit::isFinishing, 15000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        ActListActivity acts = activityList(home, "新闻");
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(acts, "改名后的直播"), 15000));
        assertFalse(AppHarness.shows(acts, "待改名的直播"));
    }

    /** The new-version prompt the home's first tab starts within ms, or null. */
    static Intent versionPrompt(HomeActivity home, long ms) {
        Intent[] found = new Intent[1];
        AppHarness.pumpUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(DialogActivity.class.getName())) found[0] = i;
            }
            return found[0] != null;
        }, ms);
        return found[0];
    }

    /** The circle tab, the home's first, asks the server for its version (data.json "update": 1.0) and offers a newer one than the installed build. */
    @Test
    public void newerServerVersionIsOfferedWhenTheHomeOpens() {
        assertNull(versionPrompt(JxEntryTest.signIn(), 3000)); // the installed build is 1.0 too
        JxEntryTest.closeAll();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        DialogActivity prompt = open(DialogActivity.class, versionPrompt(JxEntryTest.signIn(), 15000));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "发现新版本 1.0"));
        assertNotNull(find(dialog, "修复已知问题，提升稳定性。"));
        assertNotNull(find(dialog, "立即更新"));
        assertTrue(click(dialog, "取消"));
        assertTrue(prompt.isFinishing());
    }

    /** 立即更新 downloads the new version and hands it to the installer through the app's FileProvider, as Android 7+ asks. */
    @Test
    public void updateDownloadedIsInstalledThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        // the app's own files lie on the external storage, as on a phone, and no earlier test's storage is kept as its root
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        open(DialogActivity.class, versionPrompt(JxEntryTest.signIn(), 15000));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新"));
        Intent[] install = new Intent[1];
        assertTrue(AppHarness.pumpUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 15000));
        ((Map<?, ?>) roots.get(null)).clear(); // the next test's storage is its own
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme());
    }

    /** Saves an article of one album photo and its caption from the home's create menu; returns the list it opens, the photo sent. */
    static PicTextListActivity savePictures(HomeActivity home, String title, String caption) {
        PictureLoadActivity edit = open(PictureLoadActivity.class, createMenu(home, "上传图片"));
        ((EditText) edit.findViewById(R.id.pic_load_title_et)).setText(title);
        AppHarness.pump(200);
        ((EditText) edit.findViewById(R.id.et_pic_content)).setText(caption);
        pickColumn(edit, "民生");
        edit.findViewById(R.id.image_pic_content).performClick(); // the entry's photo, from the album
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Robolectric.setupContentProvider(Album.class, "jx.test.album");
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://jx.test.album/1")));
        assertTrue(click(edit.getWindow().getDecorView(), "发布")); // the form's publish control shows its word
        Intent service;
        do service = shadowOf(edit.getApplication()).getNextStartedService(); // the app's own player service comes first
        while (service != null && !service.getComponent().getClassName().equals(UploadPhotoService.class.getName()));
        assertNotNull(service);
        Robolectric.buildService(UploadPhotoService.class, service).create().startCommand(0, 1);
        assertTrue(AppHarness.pumpUntil(() -> shadowOf(edit).peekNextStartedActivity() != null, 15000));
        PicTextListActivity list = open(PicTextListActivity.class, shadowOf(edit).getNextStartedActivity());
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(list, title), 15000));
        assertTrue(AppHarness.pumpUntil(() -> UploadManager.getInstance().getProgress() == 100, 15000)); // the server took the photo
        return list;
    }

    /** Picks a column on a form's 栏目 row from the server's columns; the form, back on top, reads it back on resume. */
    static void pickColumn(Activity form, String column) {
        tap(form.getWindow().getDecorView(), "栏目");
        ColumnActivity columns = open(ColumnActivity.class, shadowOf(form).getNextStartedActivity());
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(columns, column), 15000));
        JxMoreTest.tapRow(columns.findViewById(R.id.column_list_view), column);
        tap(columns.getWindow().getDecorView(), "完成");
        assertTrue(columns.isFinishing());
        for (ActivityController<? extends Activity> c : JxEntryTest.homes) if (c.get() == form) c.pause().resume();
    }

    /** Opens a column's list as 管理, the page's tab (视频, 图文) and the column's row do; returns it once its first load is in. */
    static <T extends Activity> T columnList(HomeActivity home, String tab, Fragment page, String column, Class<T> cls) {
        JxEntryTest.managerTab(home, tab);
        assertTrue(AppHarness.pumpUntil(() -> page.getView() != null && find(page.getView().findViewById(R.id.live_manager_list_view), column) != null, 15000));
        JxMoreTest.tapRow(page.getView().findViewById(R.id.live_manager_list_view), column);
        T list = open(cls, shadowOf(home).getNextStartedActivity());
        assertTrue(JxMoreTest.pumpFrames(() -> list.findViewById(R.id.column_loading_view).getVisibility() == View.GONE, 15000));
        return list;
    }

    /** Whether a row of the list, laid out on screen or not, shows this text. */
    static boolean rowShows(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), text) != null) return true;
        }
        return false;
    }

    /** The row of an article or video list that shows this title. */
    static View mediaRow(Activity list, String title) {
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_column_list_view)).getRefreshableView();
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_media_name);
            if (name != null && name.getText().toString().equals(title)) row = rows.getChildAt(i);
        }
        assertNotNull(row);
        return row;
    }

    /** A picture-and-text article (UploadPhotoService registers the album and sends its photo): saved, listed, deleted. */
    @Test
    public void pictureAndTextSavedIsListedAndDeletedFromTheList() {
        Map<String, String> before = counts();
        savePictures(JxEntryTest.signIn(), "城区新貌", "新修的滨江步道"); // made in 民生, listed after the save with no column
        assertEquals(raised(before, "图文 民生"), counts());
        HomeActivity home = JxEntryTest.signIn();
        assertFalse(AppHarness.shows(columnList(home, "图文", PicTextFragment.getInstance(), "新闻", PicTextListActivity.class), "城区新貌"));
        PicTextListActivity list = columnList(home, "图文", PicTextFragment.getInstance(), "民生", PicTextListActivity.class);
        assertTrue(AppHarness.shows(list, "城区新貌"));

        // deleted from the list: the row's swipe-out delete button, then the confirm dialog
        mediaRow(list, "城区新貌").findViewById(R.id.delete_video).performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppHarness.pumpUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        AppHarness.pump(300);
        assertFalse(AppHarness.shows(list, "城区新貌"));
    }

    /** A photo taken with the camera for an entry fills it, also when the system closed the form while the camera was in front. */
    @Test
    public void cameraPhotoFillsItsEntryAfterTheFormWasRecreated() throws Exception {
        Intent ask = createMenu(JxEntryTest.signIn(), "上传图片");
        ActivityController<PictureLoadActivity> form = Robolectric.buildActivity(PictureLoadActivity.class, ask).setup();
        JxEntryTest.homes.add(form);
        shadowOf(form.get().getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the storage is the one the app's picture folder was named on (in the run's first test), as on a phone
        ShadowEnvironment.setExternalStorageDirectory(new File(ConstantValues.TAKE_PICTURE_PATH).getParentFile().getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache"); // and no earlier test's storage is kept as its root
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AppHarness.tap(form.get().getWindow().getDecorView(), form.get().findViewById(R.id.image_pic_content));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(form.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = form.get().getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); // the camera's shot
        }
        form.recreate(); // the form was closed behind the camera and comes back for its result
        shadowOf(form.get()).receiveResult(camera, Activity.RESULT_OK, null);
        ImageView photo = form.get().findViewById(R.id.image_pic_content);
        assertTrue(AppHarness.pumpUntil(() -> photo.getDrawable() != null
                && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.mipmap.juxian_pic_load, 15000)); // the shot, not the add-picture mark
        ((Map<?, ?>) roots.get(null)).clear(); // the next test's storage is its own
    }

    /** An article the server refuses (the session ran out meanwhile) closes the waiting dialog and leaves the form to send again. */
    @Test
    public void pictureAndTextRefusedByTheServerClosesTheWait() {
        PictureLoadActivity edit = open(PictureLoadActivity.class, createMenu(JxEntryTest.signIn(), "上传图片"));
        ((EditText) edit.findViewById(R.id.pic_load_title_et)).setText("清晨街景");
        ((EditText) edit.findViewById(R.id.et_pic_content)).setText("早市开张");
        pickColumn(edit, "民生");
        LoginUtils.setUserSession(edit, "expired");
        View send = edit.findViewById(R.id.pic_load_now_tv);
        AppHarness.scrollTo(send);
        AppHarness.tap(edit.getWindow().getDecorView(), send);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        Intent service;
        do service = shadowOf(edit.getApplication()).getNextStartedService();
        while (service != null && !service.getComponent().getClassName().equals(UploadPhotoService.class.getName()));
        assertNotNull(service);
        Robolectric.buildService(UploadPhotoService.class, service).create().startCommand(0, 1);
        assertTrue(AppHarness.pumpUntil(() -> !wait.isShowing(), 15000));
        assertFalse(edit.isFinishing());
    }

    /** A live's picture post the server refuses (the session ran out meanwhile) tells the upload's observers 0, its failure. */
    @Test
    public void livePicturePostRefusedByTheServerReportsZero() {
        Application app = RuntimeEnvironment.getApplication();
        LoginUtils.setUserSession(app, "expired");
        List<Object> told = new ArrayList<>();
        Observer observer = (o, percent) -> told.add(percent);
        UploadProgressManager.getInstance().addObserver(observer);
        ArrayList<UploadEntity> photos = new ArrayList<>();
        photos.add(new UploadEntity());
        UploadDynamicPhotoService.startUpload(app, new UploadInfo(), photos, null);
        Robolectric.buildService(UploadDynamicPhotoService.class).create().startCommand(0, 1);
        boolean failed = AppHarness.pumpUntil(() -> told.contains(0), 15000);
        UploadProgressManager.getInstance().deleteObserver(observer);
        assertTrue(failed);
    }

    @Test
    public void pictureAndTextEditedFromItsDetailIsSavedAndShownThere() {
        HomeActivity home = JxEntryTest.signIn();
        PicTextListActivity list = savePictures(home, "江畔灯光秀", "夜色中的江畔");
        assertTrue(AppHarness.pumpUntil(() -> "回传成功".equals(
                ((TextView) mediaRow(list, "江畔灯光秀").findViewById(R.id.tv_if_update_live)).getText().toString()), 15000));
        View row = mediaRow(list, "江畔灯光秀").findViewById(R.id.swip_layout);
        AppHarness.tap(row, row);
        PicTextDescActivity desc = open(PicTextDescActivity.class, shadowOf(list).getNextStartedActivity());
        ListView photos = desc.findViewById(R.id.list_desc);
        assertTrue(AppHarness.pumpUntil(() -> rowShows(photos, "夜色中的江畔"), 15000)); // the photo, with its caption
        assertTrue(AppHarness.shows(desc, "江畔灯光秀"));
        assertTrue(rowShows(photos, "预览")); // the footer's preview shows its word beside 编辑 and 删除

        desc.findViewById(R.id.tv_video_cover_edit).performClick(); // 编辑
        Intent ask = shadowOf(desc).getNextStartedActivity();
        PicTextEditActivity edit = open(PicTextEditActivity.class, ask);
        assertEquals("江畔灯光秀", ((EditText) edit.findViewById(R.id.pic_load_title_et)).getText().toString());
        assertTrue(AppHarness.shows(edit, "夜色中的江畔"));

        ((EditText) edit.findViewById(R.id.pic_load_title_et)).setText("江畔灯光秀开幕"); // saved: the detail reloads it
        assertTrue(click(edit.getWindow().getDecorView(), "添加")); // a new entry, given text and no photo
        AppHarness.pump(200);
        ListView entries = edit.findViewById(R.id.photos_grid);
        EditText added = entries.getChildAt(entries.getAdapter().getCount() - 1 - entries.getFirstVisiblePosition()).findViewById(R.id.et_pic_content);
        assertEquals("", added.getText().toString());
        added.setText("开幕前的江畔步道");
        assertTrue(click(edit.getWindow().getDecorView(), "保存"));
        Intent service;
        do service = shadowOf(edit.getApplication()).getNextStartedService();
        while (service != null && !service.getComponent().getClassName().equals(UploadEditPhotoService.class.getName()));
        assertNotNull(service);
        Robolectric.buildService(UploadEditPhotoService.class, service).create().startCommand(0, 1);
        assertTrue(AppHarness.pumpUntil(edit::isFinishing, 15000));
        shadowOf(desc).receiveResult(ask, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(desc, "江畔灯光秀开幕"), 15000));
        assertTrue(rowShows(photos, "夜色中的江畔"));
        assertTrue(rowShows(photos, "开幕前的江畔步道")); // the text-only entry is kept
    }

    @Test
    public void createScreensRefuseMissingFieldsWithTheirOwnMessages() {
        HomeActivity home = JxEntryTest.signIn();
        CreateLiveSetActivity create = open(CreateLiveSetActivity.class, createMenu(home, "发起直播"));
        create.findViewById(R.id.live_set_sure).performClick();
        assertEquals("请您输入活动名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.create_living_input_title_tv)).setText("无介绍的直播");
        create.findViewById(R.id.live_set_sure).performClick();
        assertEquals("请您输入活动介绍", ShadowToast.getTextOfLatestToast());
        AppHarness.pump(500);
        assertFalse(create.isFinishing());

        PictureLoadActivity edit = open(PictureLoadActivity.class, createMenu(home, "上传图片"));
        ((EditText) edit.findViewById(R.id.pic_load_title_et)).setText("空白图文");
        edit.findViewById(R.id.pic_load_now_tv).performClick();
        assertEquals("请在空白编辑框输入内容", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.tv_add_pic).performClick();
        assertEquals("请在空白编辑框内添加内容", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_pic_content)).setText("只有文字");
        ((EditText) edit.findViewById(R.id.pic_load_title_et)).setText("");
        edit.findViewById(R.id.pic_load_now_tv).performClick();
        assertEquals("事件标题不能为空", ShadowToast.getTextOfLatestToast());
        for (Intent i; (i = shadowOf(edit.getApplication()).getNextStartedService()) != null; ) {
            assertNotEquals(UploadPhotoService.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void liveColumnIsPickedFromTheServersColumns() {
        HomeActivity home = JxEntryTest.signIn();
        CreateLiveSetActivity create = open(CreateLiveSetActivity.class, createMenu(home, "发起直播"));
        pickColumn(create, "民生");
        assertEquals("民生", ((TextView) create.findViewById(R.id.tv_column)).getText().toString());
    }

    /**
     * The gallery the picture and video screens pick from: one small file under its MediaStore data column, a JPEG
     * photo, or a video clip for a path ending in "clip".
     */
    public static class Album extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean clip = uri.getPath().endsWith("clip");
            File file = new File(getContext().getCacheDir(), clip ? "morning.mp4" : "riverside.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (clip) out.write(new byte[300 * 1024]);
                else Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{file.getAbsolutePath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return uri.getPath().endsWith("clip") ? "video/mp4" : "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void quickPersonalLiveOpensItsLiveScreen() {
        HomeActivity home = JxEntryTest.signIn();
        JxEntryTest.tab(home, "我的"); // 个人中心 → 快速直播
        assertTrue(AppHarness.pumpUntil(() -> home.findViewById(R.id.jx_personal_live) != null, 15000));
        home.findViewById(R.id.jx_personal_live).performClick();
        CreateLiveActivity create = open(CreateLiveActivity.class, shadowOf(home).getNextStartedActivity());
        assertTrue(click(create.getWindow().getDecorView(), "立即创建"));
        assertEquals("请您输入直播名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.one_living_input_title_tv)).setText("街头采访直播");
        ((EditText) create.findViewById(R.id.one_living_introduced_cb)).setText("现场连线");
        create.findViewById(R.id.one_living_create_now_tv).performClick();
        assertTrue(AppHarness.pumpUntil(create::isFinishing, 15000));
        OneLiveActivity live = open(OneLiveActivity.class, shadowOf(create).getNextStartedActivity());
        assertTrue(AppHarness.shows(live, "街头采访直播"));
        assertNotNull(find(live.getWindow().getDecorView(), "结束直播"));
        assertTrue(click(live.getWindow().getDecorView(), "进入直播"));
        assertEquals(MyLivingActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }
}
