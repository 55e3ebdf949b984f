/*
 * Robolectric tests that drive the app's task, topic, registration, nickname, live-post and video
 * screens end to end against the local server that AppHarness starts before each test. Each step
 * clicks or taps a view by its text, takes the intent the current activity started and opens it as
 * the next activity through JxWorkTest.open. Where a child screen returns a result, the test hands
 * it back itself with receiveResult, using the exact intent that started the child. Waits poll the
 * main looper with AppHarness.pumpUntil, or with pumpFrames when a pull-to-refresh header
 * animates, usually for up to 15000 ms. Static state shared across tests includes Constants URLs,
 * Config.partSize and the register callback, and each test that changes it puts it back.
 */
package com.calberia.juxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.dynamic.VideoLoadActivity;
import com.calberia.juxian.activity.video.VideoDescActivity;
import com.calberia.juxian.activity.video.VideoListActivity;
import com.calberia.juxian.fragment.VideoFragment;
import com.calberia.juxian.activity.livemanager.ActDescActivity;
import com.calberia.juxian.activity.livemanager.DynamicManActivity;
import com.calberia.juxian.activity.livemanager.PicTextActivity;
import com.calberia.juxian.activity.livemsg.PublicActivity;
import com.calberia.juxian.activity.mycenter.AssignTaskActivity;
import com.calberia.juxian.activity.mycenter.AssignXuanTiActivity;
import com.calberia.juxian.activity.mycenter.CreatBaoTiActivity;
import com.calberia.juxian.activity.mycenter.XuanTiCheckActivity;
import com.calberia.juxian.activity.mycenter.XuantiDescActivity;
import com.calberia.juxian.activity.mycenter.CreatTaskActivity;
import com.calberia.juxian.activity.mycenter.ModifyNickActivity;
import com.calberia.juxian.activity.mycenter.MySetInformationActivity;
import com.calberia.juxian.activity.mycenter.MyTaskActivity;
import com.calberia.juxian.activity.mycenter.MymakeTaskActivity;
import com.calberia.juxian.activity.mycenter.TaskDescActivity;
import com.calberia.juxian.activity.mycenter.TaskMakerActivity;
import com.calberia.juxian.activity.mycenter.TaskTypeActivity;
import com.calberia.juxian.activity.user.CompanyRegisterActivity;
import com.calberia.juxian.activity.user.LoginActivity;
import com.calberia.juxian.activity.user.RegisterEnterpriseActivity;
import com.calberia.juxian.listener.OnJXRegisterMsgCallBack;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.pulltorefresh.PullToRefreshListView;
import com.calberia.juxian.util.Config;
import com.calberia.juxian.util.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Server;
import tide.juyun.com.AppHarness;

/** Tasks and topics (with the task lists), videos, registration, live posts and the nickname. */
@RunWith(RobolectricTestRunner.class)
public class JxMoreTest {
    @Before
    public void server() {
        // Every test relies on this server, and none of them starts one itself; the start runs
        // before the binding call.
        AppHarness.startServer();
        AppHarness.bindXutils();
    }

    @After
    public void closeHomes() {
        // Closes the activities the test opened so the next test starts from a fresh home.
        JxEntryTest.closeAll();
        // One video test lowers the static part size to 1024 bytes, so it is put back to 1048576
        // bytes here; otherwise that setting would carry into later tests.
        Config.partSize = 1024 * 1024;
    }

    /** Opens the home's top-right popup and taps one of its entries (任务, 选题). */
    static Intent sharePopup(HomeActivity home, String entry) {
        // The click shows a popup window rather than starting an activity; only the tapped entry
        // starts one.
        home.findViewById(R.id.home_share).performClick();
        // Reads whichever popup the application shadow saw last, so this must run straight after
        // the click above.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        JxWorkTest.tap(popup, entry);
        // Robolectric returns null here when the tapped entry started nothing, and the caller's
        // open then has no intent to work with.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the row of list that shows text with a finger on its word; the list runs the row's click once the press has shown. */
    static void tapRow(AdapterView<?> list, String text) {
        // The tap only presses the row; the list posts the click to run after the pressed state
        // has shown.
        JxWorkTest.tap(list, text);
        // Pumps past that delay with 40 ms to spare, so a 64 ms press duration gives a 104 ms pump
        // and the row's click has run when this returns.
        AppHarness.pump(ViewConfiguration.getPressedStateDuration() + 40);
    }

    @Test
    public void taskCreatedShowsItsDetailAndInMyTasks() {
        HomeActivity home = JxEntryTest.signIn();
        CreatTaskActivity create = JxWorkTest.open(CreatTaskActivity.class, sharePopup(home, "任务"));
        ((EditText) create.findViewById(R.id.create_living_input_title_tv)).setText("采访市长");
        ((EditText) create.findViewById(R.id.one_living_introduced_cb)).setText("市政府三楼");

        JxWorkTest.tap(create.getWindow().getDecorView(), "任务类型");
        // The intent is kept so that receiveResult below can match the result to this request.
        Intent typeAsk = shadowOf(create).getNextStartedActivity();
        TaskTypeActivity types = JxWorkTest.open(TaskTypeActivity.class, typeAsk);
        // The types come from the server, so the test waits until the row text appears before
        // tapping it.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(types, "拍摄"), 15000));
        tapRow(types.findViewById(R.id.column_list_view), "拍摄");
        // Picking a row only selects it; this top-bar button confirms the choice and finishes the
        // screen with its result.
        types.findViewById(R.id.my_top_store).performClick();
        assertTrue(types.isFinishing());
        // Delivers the type screen's result to the form by hand, which is what fills tv_type.
        shadowOf(create).receiveResult(typeAsk, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("拍摄", ((TextView) create.findViewById(R.id.tv_type)).getText().toString());

        JxWorkTest.tap(create.getWindow().getDecorView(), "执行人");
        Intent makerAsk = shadowOf(create).getNextStartedActivity();
        TaskMakerActivity makers = JxWorkTest.open(TaskMakerActivity.class, makerAsk);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(makers, "张三"), 15000));
        // The executor list wraps its ListView in a pull-to-refresh view, so the row is tapped in
        // the inner list; here a row tap both picks and finishes, with no confirm button.
        tapRow(((PullToRefreshListView) makers.findViewById(R.id.circle_list_view)).getRefreshableView(), "张三");
        assertTrue(makers.isFinishing());
        shadowOf(create).receiveResult(makerAsk, shadowOf(makers).getResultCode(), shadowOf(makers).getResultIntent());
        assertEquals("张三", ((TextView) create.findViewById(R.id.tv_maker)).getText().toString());

        ((TextView) create.findViewById(R.id.tv_endtime)).setText("2030年10月01日 18:00"); // as the end-time picker writes it
        // By now the name, type, executor and end time are all set, so the form passes its checks
        // and sends the task.
        create.findViewById(R.id.publish_task).performClick();
        assertTrue(AppHarness.pumpUntil(create::isFinishing, 15000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // After publishing, the form starts the task's detail screen as it finishes.
        TaskDescActivity desc = JxWorkTest.open(TaskDescActivity.class, shadowOf(create).getNextStartedActivity());
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(desc, "采访市长"), 15000));
        // The end time typed as 2030年10月01日 18:00 comes back as 2030-10-01 18:00:00, which checks
        // that it survives the trip through the server.
        assertTrue(AppHarness.shows(desc, "截止时间：2030-10-01 18:00:00"));
        assertTrue(AppHarness.shows(desc, "处理者：张三"));
        assertTrue(AppHarness.shows(desc, "未处理"));

        JxEntryTest.tab(home, "我的"); // 个人中心 → 我的任务 → 我发布的
        // The personal tab is built after the switch, so the entry view may not exist yet when the
        // tab changes.
        assertTrue(AppHarness.pumpUntil(() -> home.findViewById(R.id.jx_personal_task) != null, 15000));
        home.findViewById(R.id.jx_personal_task).performClick();
        MyTaskActivity mine = JxWorkTest.open(MyTaskActivity.class, shadowOf(home).getNextStartedActivity());
        JxWorkTest.tap(mine.getWindow().getDecorView(), "我发起的");
        // The 我发起的 entry opens the list of tasks this user handed out.
        AssignTaskActivity given = JxWorkTest.open(AssignTaskActivity.class, shadowOf(mine).getNextStartedActivity());
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(given, "采访市长"), 15000));

        JxWorkTest.tap(mine.getWindow().getDecorView(), "我处理的"); // 张三 is the signed-in user
        // The signed-in user is the executor, so the same task also appears in the list of tasks
        // to handle.
        MymakeTaskActivity doing = JxWorkTest.open(MymakeTaskActivity.class, shadowOf(mine).getNextStartedActivity());
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(doing, "采访市长"), 15000));
        ListView rows = ((PullToRefreshListView) doing.findViewById(R.id.pull_column_list_view)).getRefreshableView();
        View row = null;
        // Scans only the rows now laid out; if several rows show the name the last one wins, and
        // if none does, row stays null and the click fails the test.
        for (int i = 0; i < rows.getChildCount(); i++) if (JxWorkTest.find(rows.getChildAt(i), "采访市长") != null) row = rows.getChildAt(i);
        row.performClick();
        // The list starts the detail for a result, so the intent is taken from the for-result
        // record and kept for receiveResult below.
        Intent open = shadowOf(doing).getNextStartedActivityForResult().intent;
        TaskDescActivity work = JxWorkTest.open(TaskDescActivity.class, open);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(work, "未处理"), 15000));
        // One button drives the task's state: the first press starts it and the second ends it.
        work.findViewById(R.id.tv_video_cover_update).performClick(); // 开始
        // The state text only changes once the detail has reloaded from the server.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(work, "处理中"), 15000)); // reloaded from the server
        assertTrue(AppHarness.shows(work, "结束\n任务"));
        work.findViewById(R.id.tv_video_cover_update).performClick(); // 结束
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(work, "已完成"), 15000));
        // Handing the detail's result to the list is what makes it reload.
        shadowOf(doing).receiveResult(open, shadowOf(work).getResultCode(), shadowOf(work).getResultIntent());
        // The reload runs through the pull header's animation, which only pumpFrames lets finish.
        assertTrue(pumpFrames(() -> JxWorkTest.rowShows(rows, "已完成"), 15000)); // the list, reloaded, holds the ended task
    }

    /** Task types that cannot be fetched (no server answers) show the failed state; a tap on it, once they can, lists them. */
    @Test
    public void taskTypesThatFailToLoadSaySoAndLoadOnATap() {
        HomeActivity home = JxEntryTest.signIn();
        CreatTaskActivity create = JxWorkTest.open(CreatTaskActivity.class, sharePopup(home, "任务"));
        JxWorkTest.tap(create.getWindow().getDecorView(), "任务类型");
        Intent typeAsk = shadowOf(create).getNextStartedActivity();
        // The real address is saved so it can be restored whether or not the wait below passes.
        String served = Constants.URL_TASK_TYPE;
        Constants.URL_TASK_TYPE = "http://127.0.0.1:9/url_task_type"; // nothing listens there
        TaskTypeActivity types;
        try {
            types = JxWorkTest.open(TaskTypeActivity.class, typeAsk);
            assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(types, "加载失败，点击重试"), 15000));
        } finally {
            // Restored before the retry, so the tap below goes to the working server and later
            // tests are unaffected.
            Constants.URL_TASK_TYPE = served;
        }
        // A tap on the failed-state view makes the screen fetch the types again.
        types.findViewById(R.id.column_loading_view).performClick();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(types, "拍摄"), 15000));
    }

    /**
     * Runs the main looper as a device does, its clock moving a millisecond a task, so that an animation which
     * reposts itself until its time is up (the pull header's autoRefresh scroll) ends; AppHarness.pumpUntil runs
     * such a one forever, its clock standing still while the queue is never empty. It returns once the
     * condition holds and no task is due.
     */
    static boolean pumpFrames(BooleanSupplier condition, long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The deadline is in wall-clock time because the shadow clock below only moves when this
        // method moves it.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Runs at most 500 tasks per round, advancing the shadow clock 1 ms after each, so a
            // self-reposting animation sees time pass; the cap lets the deadline be checked even
            // if the queue never empties.
            for (int i = 0; i < 500 && !main.isIdle(); i++) {
                main.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            // The condition is only accepted when the queue is idle, so a list still animating or
            // loading is not taken as done.
            if (main.isIdle() && condition.getAsBoolean()) return true; // and the header's scroll has ended
            if (main.isIdle()) {
                // With nothing due, moves the shadow clock 20 ms so that delayed posts become due
                // on the next round.
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
                try {
                    // The real 20 ms sleep lets background threads, such as network replies, post
                    // their work to the main looper.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // A last check at the deadline, which may pass even though the queue never went idle.
        return condition.getAsBoolean();
    }

    /** Opens one entry of the 个人中心 tab. */
    static Intent personal(HomeActivity home, int entry) {
        JxEntryTest.tab(home, "我的");
        // The personal tab builds its entries asynchronously, so the wait for the entry view uses
        // pumpFrames.
        assertTrue(pumpFrames(() -> home.findViewById(entry) != null, 15000));
        home.findViewById(entry).performClick();
        // Returns the intent the entry started, for the caller to open as the right activity
        // class.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void topicProposedShowsItsDetailAndInTheTopicLists() {
        HomeActivity home = JxEntryTest.signIn();
        CreatBaoTiActivity create = JxWorkTest.open(CreatBaoTiActivity.class, sharePopup(home, "选题"));
        TextView column = create.findViewById(R.id.column_type);
        // Waits for the column list to arrive from the server before the form is filled and sent.
        assertTrue(AppHarness.pumpUntil(() -> "新闻".equals(column.getText().toString()), 15000)); // the first column, from the server
        ((EditText) create.findViewById(R.id.create_living_input_title_tv)).setText("老街改造追踪");
        ((EditText) create.findViewById(R.id.create_car_input_title_tv)).setText("周三上午");
        ((EditText) create.findViewById(R.id.one_living_introduced_cb)).setText("走访老街住户");
        create.findViewById(R.id.publish_task).performClick();
        assertTrue(AppHarness.pumpUntil(create::isFinishing, 15000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        XuantiDescActivity desc = JxWorkTest.open(XuantiDescActivity.class, shadowOf(create).getNextStartedActivity());
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(desc, "老街改造追踪"), 15000));
        assertTrue(AppHarness.shows(desc, "走访老街住户"));
        // A newly proposed topic starts in the waiting-for-review state.
        assertTrue(AppHarness.shows(desc, "等待审核"));

        // The same topic has to appear both in the user's own topic list and in the review list.
        AssignXuanTiActivity mine = JxWorkTest.open(AssignXuanTiActivity.class, personal(home, R.id.jx_personal_topic));
        assertTrue(pumpFrames(() -> AppHarness.shows(mine, "老街改造追踪"), 15000));
        XuanTiCheckActivity check = JxWorkTest.open(XuanTiCheckActivity.class, personal(home, R.id.jx_personal_check));
        assertTrue(pumpFrames(() -> AppHarness.shows(check, "老街改造追踪"), 15000));
    }

    /** The topic reaches the server with the start time picked for it, not its end time. */
    @Test
    public void topicProposedKeepsTheStartTimePickedForIt() throws Exception {
        HomeActivity home = JxEntryTest.signIn();
        CreatBaoTiActivity create = JxWorkTest.open(CreatBaoTiActivity.class, sharePopup(home, "选题"));
        // Waits for the columns from the server; this wait's result is not checked, and the test
        // goes on either way.
        AppHarness.pumpUntil(() -> AppHarness.shows(create, "新闻"), 15000); // the first column, from the server
        ((TextView) create.findViewById(R.id.tv_opentime)).setText("2030年10月01日 09:00"); // as the time pickers write them
        ((TextView) create.findViewById(R.id.tv_endtime)).setText("2030年10月02日 18:00");
        EditText name = create.findViewById(R.id.create_living_input_title_tv);
        // Each box is tapped before it is filled, as a user would focus it.
        AppHarness.tapBox(create, name);
        name.setText("菜市场搬迁");
        EditText content = create.findViewById(R.id.one_living_introduced_cb);
        AppHarness.tapBox(create, content);
        content.setText("十月一日起搬到新址");
        // Sends with a tap on the button's text rather than a click on its id.
        JxWorkTest.tap(create.getWindow().getDecorView(), "发布");
        AppHarness.pumpUntil(create::isFinishing, 15000);

        // Reads the topic straight from the server with OkHttp, using the signed-in session,
        // rather than from any screen.
        String list = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder() // the server's record of the topic
                .url(Constants.URL_XAUNTI_SHENHE + "?type=1&page=1&sessionid=" + LoginUtils.getUserSession(create)).build()).execute().body().string();
        org.json.JSONArray topics = new org.json.JSONObject(list).getJSONArray("result");
        String start = null;
        // Keeps the start of the last topic with this name; if none matches, start stays null and
        // the assertion fails.
        for (int i = 0; i < topics.length(); i++) if ("菜市场搬迁".equals(topics.getJSONObject(i).getString("name"))) start = topics.getJSONObject(i).getString("start");
        // The division binds before the string concatenation, so the expected value is whole
        // seconds since the epoch, parsed in the default time zone from the start text typed
        // above.
        assertEquals("" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse("2030年10月01日 09:00").getTime() / 1000, start);
    }

    @Test
    public void taskAndTopicFormsRefuseMissingFieldsWithTheirOwnMessages() {
        HomeActivity home = JxEntryTest.signIn();
        CreatTaskActivity task = JxWorkTest.open(CreatTaskActivity.class, sharePopup(home, "任务"));
        // An empty form is refused first for its missing name.
        task.findViewById(R.id.publish_task).performClick();
        assertEquals("请输入任务名称", ShadowToast.getTextOfLatestToast());
        ((EditText) task.findViewById(R.id.create_living_input_title_tv)).setText("无人执行的任务");
        task.findViewById(R.id.publish_task).performClick();
        // Once the name is set, the next missing field reported is the executor.
        assertEquals("请输入任务执行者", ShadowToast.getTextOfLatestToast());

        CreatBaoTiActivity topic = JxWorkTest.open(CreatBaoTiActivity.class, sharePopup(home, "选题"));
        // Waits for the columns, as in the topic tests above, so the checks below run against a
        // loaded form.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(topic, "新闻"), 15000));
        topic.findViewById(R.id.publish_task).performClick();
        assertEquals("请输入选题名称", ShadowToast.getTextOfLatestToast());
        ((EditText) topic.findViewById(R.id.create_living_input_title_tv)).setText("无内容的选题");
        topic.findViewById(R.id.publish_task).performClick();
        assertEquals("请输入选题内容", ShadowToast.getTextOfLatestToast());
        // Gives any stray request half a second to run; neither form should have sent anything or
        // finished.
        AppHarness.pump(500);
        assertFalse(task.isFinishing());
        assertFalse(topic.isFinishing());
    }

    @Test
    public void companyRegisteredFromTheLoginScreenSignsInAndOpensTheProfile() {
        // A bare activity stands in for the host app that opens the login screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JxEntryTest.enter(host, "ca2bf14", JxEntryTest.PHONE); // entered from the user centre, which hands over its company code
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(host, LoginActivity.class)).setup().get();
        // This link opens company registration rather than personal registration.
        login.findViewById(R.id.login_company_tv).performClick();
        CompanyRegisterActivity reg = JxWorkTest.open(CompanyRegisterActivity.class, shadowOf(login).getNextStartedActivity());
        String phone = "13900000417";
        ((EditText) reg.findViewById(R.id.enterprise_register_phone_et)).setText(phone);
        reg.findViewById(R.id.enterprise_register_send_code_tv).performClick();
        // The server records the SMS code it sent, so the test can wait for it and read it back.
        assertTrue(AppHarness.pumpUntil(() -> Server.lastCode(phone) != null, 15000));
        ((EditText) reg.findViewById(R.id.enterprise_register_password_et)).setText("abc123");
        ((EditText) reg.findViewById(R.id.enterprise_confirm_password_et)).setText("abc124");
        ((EditText) reg.findViewById(R.id.enterprise_confirm_companyname)).setText("滨江融媒体中心");
        ((EditText) reg.findViewById(R.id.enterprise_confirm_company_shortname)).setText("滨江融媒");
        ((EditText) reg.findViewById(R.id.enterprise_register_code_et)).setText("000000".equals(Server.lastCode(phone)) ? "111111" : "000000");
        reg.findViewById(R.id.enterprise_register_now_tv).performClick();
        // The password mismatch is caught on the form, before any request, so the toast is already
        // shown.
        assertEquals("您两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.enterprise_confirm_password_et)).setText("abc123");
        reg.findViewById(R.id.enterprise_register_now_tv).performClick();
        // Waits for the server's refusal of the wrong code; the next line is the assertion.
        AppHarness.pumpUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());

        ((EditText) reg.findViewById(R.id.enterprise_register_code_et)).setText(Server.lastCode(phone));
        reg.findViewById(R.id.enterprise_register_now_tv).performClick();
        // With the right code the registration goes through and the screen finishes.
        assertTrue(AppHarness.pumpUntil(reg::isFinishing, 15000));
        assertTrue(LoginUtils.isLogin(reg));
        assertEquals(phone, LoginUtils.getUserPhone(reg));
        // The stored password is the MD5 of the MD5 of the typed text.
        assertEquals(CompanyRegisterActivity.md5(CompanyRegisterActivity.md5("abc123")), LoginUtils.getUserPwd(reg)); // kept as the server takes it, not as typed
        assertEquals("滨江融媒", LoginUtils.getUserCompany(reg)); // a company of its own, not the host's
        // 12 is the company id the host's code gives in the personal-registration test, so the new
        // company must have a different one.
        assertNotEquals(12, LoginUtils.getUserCompanyid(reg));
        // After registering, the screen opens the profile settings screen.
        assertEquals(MySetInformationActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    /** A personal account registered with phone, SMS code and company code, the result told to the host. */
    @Test
    public void personalAccountRegisteredWithTheCompanyCodeIsReportedToTheHost() {
        List<String> reported = new ArrayList<>();
        // The callback is static, so it is cleared at the end of the test for the tests that
        // follow.
        JxEntryManager.setOnRegisterReplyMsg(new OnJXRegisterMsgCallBack() { // as the user centre registers it
            @Override
            public void onRegisterSuccess(String name, String userId, String companyId) {
                reported.add(name + "/" + companyId);
            }

            @Override
            public void onRegisterFailure() {
                reported.add("failed");
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(host, LoginActivity.class)).setup().get();
        String phone = "13900000423";
        // The first attempt uses a company code the server rejects.
        RegisterEnterpriseActivity reg = registerPersonal(login, phone, "NOPE000");
        assertTrue(AppHarness.pumpUntil(() -> "企业码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // The rejection reaches the host once, as a failure.
        assertEquals("[failed]", reported.toString());

        ((EditText) reg.findViewById(R.id.enterprise_code_et)).setText("ca2bf14");
        reg.findViewById(R.id.enterprise_register_now_tv).performClick();
        assertTrue(AppHarness.pumpUntil(reg::isFinishing, 15000));
        // The success report carries the phone as the name and 12 as the company id, after the
        // earlier failure.
        assertEquals("[failed, " + phone + "/12]", reported.toString());
        assertTrue(LoginUtils.isLogin(reg));
        assertEquals(RegisterEnterpriseActivity.md5(RegisterEnterpriseActivity.md5("abc123")), LoginUtils.getUserPwd(reg)); // kept as the server takes it, not as typed
        assertEquals(MySetInformationActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        JxEntryManager.setOnRegisterReplyMsg(null);
    }

    @Test
    public void nicknameChangedShowsInThePersonalTab() {
        HomeActivity home = JxEntryTest.signIn();
        ModifyNickActivity nick = JxWorkTest.open(ModifyNickActivity.class, personal(home, R.id.jx_personal_nick));
        ((EditText) nick.findViewById(R.id.change_nick_et)).setText("张记者");
        JxWorkTest.tap(nick.getWindow().getDecorView(), "保存");
        assertTrue(AppHarness.pumpUntil(nick::isFinishing, 15000));
        // The new nickname is stored locally once the server accepts it.
        assertEquals("张记者", LoginUtils.getUsername(nick));
        // Switching away and back rebuilds the personal tab, which then reads the new name.
        JxEntryTest.tab(home, "管理");
        JxEntryTest.tab(home, "我的");
        assertTrue(pumpFrames(() -> AppHarness.shows(home, "张记者"), 15000));
        ((EditText) nick.findViewById(R.id.change_nick_et)).setText("张三"); // back, for the other tests' work group
        JxWorkTest.tap(nick.getWindow().getDecorView(), "保存");
        // Waits for the name to be restored; this wait is not asserted.
        AppHarness.pumpUntil(() -> "张三".equals(LoginUtils.getUsername(nick)), 15000);
    }

    @Test
    public void textPostAddedToALiveIsListedInItsPosts() {
        HomeActivity home = JxEntryTest.signIn();
        ActDescActivity desc = JxWorkTest.createLive(home, "元宵灯会直播");
        // The 动态 entry on the live's detail opens the list of its posts.
        JxWorkTest.tap(desc.getWindow().getDecorView(), "动态");
        DynamicManActivity posts = JxWorkTest.open(DynamicManActivity.class, shadowOf(desc).getNextStartedActivity());
        // A condition that never holds turns pumpFrames into a timed pump of 2000 ms, long enough
        // for the first load's header animation to end.
        pumpFrames(() -> false, 2000); // the first load, through the pull header
        posts.findViewById(R.id.my_add_live).performClick();
        // The add button shows a menu popup, read as the application's latest one.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        JxWorkTest.tap(menu, "上传图片");
        Intent ask = shadowOf(posts).getNextStartedActivity();
        PicTextActivity add = JxWorkTest.open(PicTextActivity.class, ask);
        // Saving with no text is refused on the form with a toast and no request.
        add.findViewById(R.id.my_top_store).performClick();
        assertEquals("图文内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_pic_content)).setText("花灯已点亮，游客陆续入场");
        add.findViewById(R.id.my_top_store).performClick();
        assertTrue(AppHarness.pumpUntil(add::isFinishing, 15000));
        // Handing the result back makes the post list reload, through the pull header again.
        shadowOf(posts).receiveResult(ask, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(pumpFrames(() -> AppHarness.shows(posts, "花灯已点亮，游客陆续入场"), 15000));
    }

    /** UploadVideoService2 sends the video in parts; 回传成功 once the server has them all. */
    @Test
    public void videoUploadedFromTheHomeMenuIsListedInItsColumn() {
        // A snapshot of the counts taken before sign-in, compared at the end.
        Map<String, String> before = JxWorkTest.counts();
        HomeActivity home = JxEntryTest.signIn();
        VideoLoadActivity load = JxWorkTest.open(VideoLoadActivity.class, JxWorkTest.createMenu(home, "上传视频"));
        ((EditText) load.findViewById(R.id.pic_load_title_et)).setText("江边晨练");
        ((EditText) load.findViewById(R.id.pic_put_thing_et)).setText("市民清晨在江边打太极");
        JxWorkTest.pickColumn(load, "民生");
        // Sending without a video is refused before anything is uploaded.
        load.findViewById(R.id.pic_load_now_tv).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        load.findViewById(R.id.publish_add_photo_iv).performClick();
        // JxWorkTest.click returns whether it found the dialog entry, so a missing entry fails
        // here.
        assertTrue(JxWorkTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择视频"));
        // The test content provider is registered before the result that points at it, so the form
        // can read the clip from its URI.
        Robolectric.setupContentProvider(JxWorkTest.Album.class, "jx.test.album");
        shadowOf(load).receiveResult(shadowOf(load).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://jx.test.album/clip")));
        Config.partSize = 1024; // the 300 KB clip in 300 parts, sent at once
        load.findViewById(R.id.pic_load_now_tv).performClick();
        // Peeks so the started intent is not consumed before the next line takes it.
        assertTrue(AppHarness.pumpUntil(() -> shadowOf(load).peekNextStartedActivity() != null, 15000));
        VideoListActivity list = JxWorkTest.open(VideoListActivity.class, shadowOf(load).getNextStartedActivity()); // the list of 民生, the video's column
        assertTrue(pumpFrames(() -> AppHarness.shows(list, "江边晨练"), 15000));

        assertTrue(pumpFrames(() -> "回传成功".equals( // sent: its detail opens from the row
                ((TextView) JxWorkTest.mediaRow(list, "江边晨练").findViewById(R.id.tv_if_update_live)).getText().toString()), 60000)); // 300 parts take a while
        // The row's swipe layout is the part that handles the tap that opens the detail.
        View row = JxWorkTest.mediaRow(list, "江边晨练").findViewById(R.id.swip_layout);
        AppHarness.tap(row, row);
        VideoDescActivity desc = JxWorkTest.open(VideoDescActivity.class, shadowOf(list).getNextStartedActivity());
        assertTrue(pumpFrames(() -> AppHarness.shows(desc, "市民清晨在江边打太极"), 15000));
        // The date shown on the detail starts with today's date, formatted as the detail shows it.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date()); // the day it was sent
        assertTrue(((TextView) desc.findViewById(R.id.tv_actdes_date)).getText().toString().startsWith(today));
        // Only the 民生 count under 视频 may have risen by one; every other count must match the
        // snapshot.
        assertEquals(JxWorkTest.raised(before, "视频 民生"), JxWorkTest.counts()); // only 视频's 民生 counts one more
        // A fresh sign-in, so the column lists are loaded again from the server.
        HomeActivity again = JxEntryTest.signIn();
        // The video must not show in another column's list, only in the one it was sent to.
        assertFalse(AppHarness.shows(JxWorkTest.columnList(again, "视频", VideoFragment.getInstance(), "新闻", VideoListActivity.class), "江边晨练"));
        assertTrue(AppHarness.shows(JxWorkTest.columnList(again, "视频", VideoFragment.getInstance(), "民生", VideoListActivity.class), "江边晨练"));
    }

    /** 公开设置 on the video form: 不发布, picked and confirmed with 完成, comes back to the form, which then sends the video unpublished. */
    @Test
    public void videoSetNotToPublishComesBackToItsForm() {
        HomeActivity home = JxEntryTest.signIn();
        VideoLoadActivity load = JxWorkTest.open(VideoLoadActivity.class, JxWorkTest.createMenu(home, "上传视频"));
        TextView publish = load.findViewById(R.id.tv_mach);
        // The form starts set to publish.
        assertEquals("发布", publish.getText().toString());
        JxWorkTest.tap(load.getWindow().getDecorView(), "公开设置");
        Intent ask = shadowOf(load).getNextStartedActivity();
        PublicActivity choice = JxWorkTest.open(PublicActivity.class, ask);
        JxWorkTest.tap(choice.getWindow().getDecorView(), "不发布");
        // Picking an option only selects it; 完成 confirms and finishes the screen.
        JxWorkTest.tap(choice.getWindow().getDecorView(), "完成");
        assertTrue(choice.isFinishing());
        shadowOf(load).receiveResult(ask, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        // The form's label takes the choice from the returned result.
        assertEquals("不发布", publish.getText().toString());
    }

    /**
     * From the live-management login's 个人注册, fills the personal registration with the SMS code the server sent
     * to phone, password abc123 and the given company code, and sends it.
     */
    static RegisterEnterpriseActivity registerPersonal(LoginActivity login, String phone, String companyCode) {
        // This link opens personal registration, not company registration.
        login.findViewById(R.id.login_enterprise_tv).performClick();
        RegisterEnterpriseActivity reg = JxWorkTest.open(RegisterEnterpriseActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) reg.findViewById(R.id.enterprise_register_phone_et)).setText(phone);
        reg.findViewById(R.id.enterprise_register_send_code_tv).performClick();
        // Waits until the server has sent the SMS code, then types that exact code.
        assertTrue(AppHarness.pumpUntil(() -> Server.lastCode(phone) != null, 15000));
        ((EditText) reg.findViewById(R.id.enterprise_register_code_et)).setText(Server.lastCode(phone));
        ((EditText) reg.findViewById(R.id.enterprise_register_password_et)).setText("abc123");
        ((EditText) reg.findViewById(R.id.enterprise_confirm_password_et)).setText("abc123");
        ((EditText) reg.findViewById(R.id.enterprise_code_et)).setText(companyCode);
        // Sends the form and returns without waiting, so callers pump until the server's reply
        // shows.
        reg.findViewById(R.id.enterprise_register_now_tv).performClick();
        return reg;
    }
}
