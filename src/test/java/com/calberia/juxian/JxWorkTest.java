package com.calberia.juxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calberia.juxian.Manager.UploadManager;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.mycenter.CreateLiveActivity;
import com.calberia.juxian.activity.mycenter.OneLiveActivity;
import com.calberia.juxian.activity.dynamic.PictureLoadActivity;
import com.calberia.juxian.activity.livemanager.ActDescActivity;
import com.calberia.juxian.activity.livemanager.ActListActivity;
import com.calberia.juxian.activity.livemanager.EditActivity;
import com.calberia.juxian.activity.livemsg.ColumnActivity;
import com.calberia.juxian.activity.livemsg.CreateLiveSetActivity;
import com.calberia.juxian.activity.pictext.PicTextListActivity;
import com.calberia.juxian.pulltorefresh.PullToRefreshListView;
import com.calberia.juxian.service.UploadPhotoService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tide.juyun.com.AppHarness;

/** J125/J126/J127, J131/J132 and J136: creating a live activity and saving a picture-and-text article from the home's create menu. */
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
        home.findViewById(R.id.home_center_rb).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(click(menu.getWindow().getDecorView(), entry));
        return shadowOf(home).getNextStartedActivity();
    }

    static boolean click(View v, String text) {
        View found = find(v, text);
        return found != null && found.performClick();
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
        CreateLiveSetActivity create = open(CreateLiveSetActivity.class, createMenu(home, "发起直播"));
        ((EditText) create.findViewById(R.id.create_living_input_title_tv)).setText(title);
        ((EditText) create.findViewById(R.id.one_living_introduced_cb)).setText("全程直播");
        create.findViewById(R.id.live_set_sure).performClick();
        assertTrue(AppHarness.pumpUntil(create::isFinishing, 15000));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        ActDescActivity desc = open(ActDescActivity.class, shadowOf(create).getNextStartedActivity());
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(desc, title), 15000));
        return desc;
    }

    /** Opens the activity list of the first live column, as 管理 → 直播 does. */
    static ActListActivity activityList(HomeActivity home) {
        home.findViewById(R.id.home_manager_rb).performClick();
        assertTrue(AppHarness.pumpUntil(() -> {
            ListView l = home.findViewById(R.id.live_manager_list_view);
            return l != null && l.getChildCount() > 0 && find(l.getChildAt(0), "新闻") != null;
        }, 15000));
        ListView columns = home.findViewById(R.id.live_manager_list_view);
        columns.performItemClick(columns.getChildAt(0), 0, 0);
        return open(ActListActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void liveCreatedWithATitleShowsInTheActivityList() {
        HomeActivity home = JxEntryTest.signIn();
        createLive(home, "春季运动会直播");
        ActListActivity acts = activityList(home);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(acts, "春季运动会直播"), 15000));
    }

    @Test
    public void liveEditedFromItsDetailIsListedUnderTheNewTitle() {
        HomeActivity home = JxEntryTest.signIn();
        ActDescActivity desc = createLive(home, "待改名的直播");
        desc.findViewById(R.id.tv_act_cover_edit).performClick(); // 编辑
        EditActivity edit = open(EditActivity.class, shadowOf(desc).getNextStartedActivity());
        EditText title = edit.findViewById(R.id.create_living_input_title_tv);
        assertEquals("待改名的直播", title.getText().toString());
        title.setText("");
        edit.findViewById(R.id.live_set_edit).performClick();
        assertEquals("请您输入活动名称", ShadowToast.getTextOfLatestToast());
        title.setText("改名后的直播");
        edit.findViewById(R.id.live_set_edit).performClick();
        assertTrue(AppHarness.pumpUntil(edit::isFinishing, 15000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        ActListActivity acts = activityList(home);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(acts, "改名后的直播"), 15000));
        assertFalse(AppHarness.shows(acts, "待改名的直播"));
    }

    @Test
    public void pictureAndTextSavedIsListedAndDeletedFromTheList() {
        HomeActivity home = JxEntryTest.signIn();
        PictureLoadActivity edit = open(PictureLoadActivity.class, createMenu(home, "上传图片"));
        ((EditText) edit.findViewById(R.id.pic_load_title_et)).setText("城区新貌");
        AppHarness.pump(200);
        ((EditText) edit.findViewById(R.id.et_pic_content)).setText("新修的滨江步道");
        edit.findViewById(R.id.image_pic_content).performClick(); // the entry's photo, from the album
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Robolectric.setupContentProvider(Album.class, "jx.test.album");
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://jx.test.album/1")));
        edit.findViewById(R.id.pic_load_now_tv).performClick();
        Intent service;
        do service = shadowOf(edit.getApplication()).getNextStartedService(); // the app's own player service comes first
        while (service != null && !service.getComponent().getClassName().equals(UploadPhotoService.class.getName()));
        assertNotNull(service);
        Robolectric.buildService(UploadPhotoService.class, service).create().startCommand(0, 1);
        assertTrue(AppHarness.pumpUntil(() -> shadowOf(edit).peekNextStartedActivity() != null, 15000));
        PicTextListActivity list = open(PicTextListActivity.class, shadowOf(edit).getNextStartedActivity());
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(list, "城区新貌"), 15000));
        assertTrue(AppHarness.pumpUntil(() -> UploadManager.getInstance().getProgress() == 100, 15000)); // the server took the photo

        // deleted from the list: the row's swipe-out delete button, then the confirm dialog
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_column_list_view)).getRefreshableView();
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_media_name);
            if (name != null && name.getText().toString().equals("城区新貌")) row = rows.getChildAt(i);
        }
        assertNotNull(row);
        row.findViewById(R.id.delete_video).performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppHarness.pumpUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        AppHarness.pump(300);
        assertFalse(AppHarness.shows(list, "城区新貌"));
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
        ActivityController<CreateLiveSetActivity> createScreen =
                Robolectric.buildActivity(CreateLiveSetActivity.class, createMenu(home, "发起直播")).setup();
        CreateLiveSetActivity create = createScreen.get();
        create.findViewById(R.id.live_column).performClick();
        ColumnActivity columns = open(ColumnActivity.class, shadowOf(create).getNextStartedActivity());
        ListView list = columns.findViewById(R.id.column_list_view);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(columns, "民生"), 15000));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), "民生") != null) list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
        }
        columns.findViewById(R.id.my_top_store).performClick();
        assertTrue(columns.isFinishing());
        createScreen.pause().resume();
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
        home.findViewById(R.id.home_personal_rb).performClick(); // 个人中心 → 快速直播
        assertTrue(AppHarness.pumpUntil(() -> home.findViewById(R.id.jx_personal_live) != null, 15000));
        home.findViewById(R.id.jx_personal_live).performClick();
        CreateLiveActivity create = open(CreateLiveActivity.class, shadowOf(home).getNextStartedActivity());
        create.findViewById(R.id.one_living_create_now_tv).performClick();
        assertEquals("请您输入直播名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.one_living_input_title_tv)).setText("街头采访直播");
        ((EditText) create.findViewById(R.id.one_living_introduced_cb)).setText("现场连线");
        create.findViewById(R.id.one_living_create_now_tv).performClick();
        assertTrue(AppHarness.pumpUntil(create::isFinishing, 15000));
        OneLiveActivity live = open(OneLiveActivity.class, shadowOf(create).getNextStartedActivity());
        assertTrue(AppHarness.shows(live, "街头采访直播"));
    }
}
