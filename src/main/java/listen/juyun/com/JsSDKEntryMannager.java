/*
 * Lets a host app hand over its user's identity and then open one of the listening screens. All
 * state lives in static fields: the context, the caller's user data, the start state and the music
 * address and title. The chained instance setters and the static start methods fill those fields,
 * and a login GET to NetApi.URL_SDK_LOGIN sends them. Its async callback stores the returned
 * profile through SharePreUtil and then starts an activity. The usual order is
 * getInstance(context), setUserInfo, setStartState, optionally setMuSicUrl, then start(). Because
 * every setter writes statics, the last caller's values apply to all callers and to any callback
 * still pending.
 */
package listen.juyun.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zhy.http.okhttp.callback.StringCallback;

import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.fmlisten.model.Music;
import listen.juyun.com.fmlisten.service.OnPlayerEventListener;
import listen.juyun.com.fmlisten.utils.ToastUtils;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.activity.ListenHomeActivity;
import listen.juyun.com.listen.activity.ListenPersonActivity;
import listen.juyun.com.listen.activity.LoginNewsActivity;
import listen.juyun.com.listen.activity.MusicListActivity;
import listen.juyun.com.listen.activity.MyVIPActivity;
import listen.juyun.com.listen.activity.PlayingActivity;
import listen.juyun.com.listen.bean.HistoryBean;
import listen.juyun.com.listen.bean.ListenHomeBean;
import listen.juyun.com.listen.bean.MusicTypeListBean;
import listen.juyun.com.listen.listener.OnGotoLoginListener;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JsSDKEntryMannager {
    /**
     * Last context passed to getInstance, start, startListenCenter, startPlayList or showInfo.
     * Every toast, preference write and activity launch uses it, so it must be set before a login
     * response arrives. Most launches add no FLAG_ACTIVITY_NEW_TASK, and Android then expects an
     * Activity context.
     */
    private static Context mContext;
    private static String TAG = JsSDKEntryMannager.class.getSimpleName();
    private static JsSDKEntryMannager jsSDKEntryMannager;//管理
    /**
     * Profile values parsed from a successful login result; each successful response overwrites
     * them.
     */
    private static int vip, uid;
    private static String phone, nick, avatar = "";
    private Music Mmusic;
    /**
     * Caller-supplied identity, sent unchanged as the phone, nick, userid, flag and avatar query
     * parameters of every login request.
     */
    private static String mUserid = "", mPhone = "", mNick = "", mFlag = "", mAvatar = "";
    /**
     * Chooses which activity loginNewService opens after a successful login: 0 home, 1 person, 2
     * playing, 3 list. Any other value opens nothing.
     */
    private static int mState;
    /**
     * Persisted under "jushi_app_back" only when loginNewService succeeds with mState 0.
     */
    private static boolean mIsShowback;
    private static String mUrl = ""; //音乐播放地址
    private static String mTitle = "";//音乐播放标题
    private static boolean mfrom; //播放页面的来源


    /**
     * Lazily creates the single instance under the class lock. The context is replaced on every
     * call, even when the instance already exists.
     */
    public static JsSDKEntryMannager getInstance(Context context) {
        if (jsSDKEntryMannager == null) {
            synchronized (JsSDKEntryMannager.class) {
                if (jsSDKEntryMannager == null) {
                    jsSDKEntryMannager = new JsSDKEntryMannager();
                }
            }
        }
        // Pending callbacks read mContext when they run, so they use the most recent caller's
        // context, not the one current when the request was sent.
        mContext = context;
        return jsSDKEntryMannager;
    }

    /**
     *
     * @param mUserid
     * @param mPhone
     * @param mNick
     * @param mFlag
     * @param mAvatar
     * @param mIsShowback 原来页面返回的按钮是否显示，true显示，false  不显示
     * @return
     */

    public JsSDKEntryMannager setUserInfo(String mUserid, String mPhone, String mNick, String mFlag, String mAvatar, boolean mIsShowback) {
        // These assignments go through the instance but write the shared static fields. The
        // singleton is returned so calls can be chained.
        this.mUserid = mUserid;
        this.mPhone = mPhone;
        this.mAvatar = mAvatar;
        this.mNick = mNick;
        this.mFlag = mFlag;
        this.mIsShowback = mIsShowback;
        return jsSDKEntryMannager;
    }

    /**
     * @param state 0:ListenHomeActivity  1：ListenPersonActivity  2:PlayingActivity 3:MusicListActivity
     * @return
     */

    public JsSDKEntryMannager setStartState(int state) {
        // Only stored here; the value is read when the login response arrives.
        this.mState = state;
        return jsSDKEntryMannager;
    }

    /**
     * @param SmUrl    音乐播放的地址
     * @param SmTitle  音乐播放的标题
     * @param isfrom   播放页面的来源
     * @return
     */

    public JsSDKEntryMannager setMuSicUrl(String SmUrl, String SmTitle, boolean isfrom) {
        // mUrl has two meanings. With state 2 it is the play address; with state 3 it is sent as
        // the "category" extra.
        this.mUrl = SmUrl;
        this.mTitle = SmTitle;
        this.mfrom = isfrom;
        return jsSDKEntryMannager;
    }

    /**
     * @return 开启
     */
    public JsSDKEntryMannager start() {
        // Returns as soon as the request is queued; any activity opens later, from the callback.
        loginNewService();
        return jsSDKEntryMannager;
    }

    /**
     * Sends the stored identity. On status 200 it saves the profile, settles the avatar, then
     * launches by mState. Any other status shows the server message. A JSON parse failure is only
     * printed and opens nothing.
     */
    public static void loginNewService() {
        Utils.OkhttpGet()//
                .url(NetApi.URL_SDK_LOGIN)//
                .addParams("phone", mPhone)
                .addParams("nick", mNick)
                .addParams("userid", mUserid)
                .addParams("flag", mFlag)
                .addParams("avatar", mAvatar)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; no screen is opened.
                        Utils.showToast(mContext, "网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG + "入口", "登陆返回的数据:" + response);
                        JSONObject jObject;
                        try {
                            // getString and getInt throw JSONException when a key is missing. The
                            // catch below then ends the callback, so nothing is saved past that
                            // point and no screen opens.
                            jObject = new JSONObject(response.toString());
                            String message = jObject.getString("message");
                            int status = jObject.getInt("status");
                            if (status == 200) {
                                JSONObject result = jObject.getJSONObject("result");
                                nick = result.getString("nick");
                                uid = result.getInt("uid");
                                phone = result.getString("phone");
                                vip = result.getInt("vip");
                                //保存用户数据
                                SharePreUtil.saveString(mContext, "nick_name", nick);
                                SharePreUtil.saveInt(mContext, "uid", uid);
                                SharePreUtil.saveString(mContext, "phone", phone);
                                SharePreUtil.saveInt(mContext, "vip", vip);

                                // The avatar is written only when the result has a non-null
                                // "mAvatar". An empty value or the text "null" falls back to the
                                // caller's mAvatar. A missing key leaves any stored avatar as it
                                // was.
                                if (!result.isNull("mAvatar")) {
                                    if (!result.getString("mAvatar").isEmpty() &&
                                            !result.getString("mAvatar").equals("null")) {
                                        //这里获取的头像地址是线上的地址 地址不为空的时候使用，为空的时候使用默认的头像。
                                        SharePreUtil.saveString(mContext, "mAvatar", result.getString("mAvatar"));
                                    } else {
                                        //当接口返回的头像地址为空 则 使用 app 自己的头像
                                        SharePreUtil.saveString(mContext, "mAvatar", mAvatar);
                                    }
                                }

                                // Only the home path persists the back-button flag; states 1 to 3
                                // keep whatever value was stored before.
                                if (mState == 0){//保存原来页面自己定义是否显示退回的按钮   0 首页
                                    SharePreUtil.saveBoolean(Utils.getContext(), "jushi_app_back", mIsShowback);
                                    Intent intent = new Intent(mContext, ListenHomeActivity.class);
                                    mContext.startActivity(intent);
                                } else if (mState == 1){//个人中心
                                    Intent intent = new Intent(mContext, ListenPersonActivity.class);
                                    mContext.startActivity(intent);
                                } else if (mState == 2){//播放页面
                                    Intent intent = new Intent(mContext, PlayingActivity.class);
                                    intent.putExtra("url", mUrl);
                                    intent.putExtra("title", mTitle);
                                    // No "id": the entry knows no book id, so the player takes the
                                    // one of the detail it loads. "photo" carries the caller's
                                    // avatar rather than the one the server returned.
                                    intent.putExtra("photo", mAvatar);
                                    mContext.startActivity(intent);
                                } else if (mState == 3){//播放列表
                                    Intent intent = new Intent(mContext, MusicListActivity.class);
                                    // The list screen gets the stored address under "category",
                                    // the extra it reads.
                                    intent.putExtra("category",mUrl);
                                    intent.putExtra("title",mTitle );

                                    mContext.startActivity(intent);

                                }

                            } else {
                                Utils.showToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //登录接口
    public static void start(Context mcontext, String userid, String phone, String nick, String flag, String avatar, boolean isShowBack) {
        // Unlike loginNewService, this persists the back flag at once, before the request,
        // whatever the outcome. It then calls loginService.
        mContext = mcontext;
        mUserid = userid;
        mPhone = phone;
        mAvatar = avatar;
        mNick = nick;
        mFlag = flag;
        SharePreUtil.saveBoolean(Utils.getContext(), "jushi_app_back", isShowBack);
        loginService();
    }

    //收听中心
    public static void startListenCenter(Context mcontext, String userid, String phone, String nick, String flag, String avatar) {
        // Stores the identity and calls loginListenCenter, which opens ListenPersonActivity on
        // success. The back flag is not touched.
        mContext = mcontext;
        mUserid = userid;
        mPhone = phone;
        mAvatar = avatar;
        mNick = nick;
        mFlag = flag;
        loginListenCenter();
    }

    //播放列表
    public static void startPlayList(Context mcontext, String url) {
        mContext = mcontext;
        // The argument has the form address#title. For example, "abc#Rock" gives mUrl "abc" and
        // title "Rock". "abc" or "abc#" yields a single element, so title stays null, no screen
        // opens and an error toast is shown.
        String urlTitle[] = url.split("#");
        mUrl = urlTitle[0];
        String title = null;
        if (mUrl != null) {
            if (urlTitle.length > 1 && urlTitle[1] != null) {
                title = urlTitle[1];
            }
            if (title != null) {
                Intent intent = new Intent(mContext, MusicListActivity.class);
                // The title goes in the extra taken from the text after '#'; mTitle is not
                // changed. The address goes under "category", the extra the list screen reads.
                intent.putExtra("category", mUrl);
                intent.putExtra("title", title);
                mContext.startActivity(intent);
            } else {
                ToastUtils.show("地址有误！");
            }
        } else {
            ToastUtils.show("地址有误！");
        }
    }

    //播放
    public static void startPlayMusic(final Activity context, String url, String sTitle, String author, String coverUrl) {

    }

    /**
     * Checks the login state first, then the "vip" value saved by a login callback. Only the value
     * 1 opens the player; every other value leads to the VIP page.
     */
    public static void loginvip() {

        if (!JSMyApplication.getLoginStatus()) {
            ToastUtils.show("请先登录");
            Intent intent = new Intent(mContext, LoginNewsActivity.class);
            mContext.startActivity(intent);
        } else {
            // The default is -1 when no login has saved "vip". Both -1 and 0 fall through to
            // MyVIPActivity.
            int vipStatus = SharePreUtil.getInt(mContext, "vip", -1);
            if (vipStatus == 1) {
                Intent intent = new Intent(mContext, PlayingActivity.class);
                intent.putExtra("url", mUrl);
                // Uses the shared mUrl, i.e. whatever setMuSicUrl or startPlayList last stored.
                mContext.startActivity(intent);
            } else {
                ToastUtils.show("开通VIP，免费畅听！");
                Intent intent = new Intent(mContext, MyVIPActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Same request as loginNewService, but on success it saves "username", a string "userid",
     * "userphone" and, when non-empty, "avatar", and marks the login status. It opens
     * ListenHomeActivity on every outcome except a parse failure.
     */
    public static void loginService() {
        Utils.OkhttpGet()//
                .url(NetApi.URL_SDK_LOGIN)//
                .addParams("phone", mPhone)
                .addParams("nick", mNick)
                .addParams("userid", mUserid)
                .addParams("flag", mFlag)
                .addParams("avatar", mAvatar)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Even after a network failure the home screen is opened, without the task
                        // flags used on success.
                        Utils.showToast(mContext, "网络异常");
                        Intent intent = new Intent(mContext, ListenHomeActivity.class);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG + "入口", "loginService登陆返回的数据:" + response);
                        JSONObject jObject;
                        try {
                            jObject = new JSONObject(response.toString());
                            String message = jObject.getString("message");
                            int status = jObject.getInt("status");
                            if (status == 200) {
                                JSONObject result = jObject.getJSONObject("result");
                                nick = result.getString("nick");
                                uid = result.getInt("uid");
                                phone = result.getString("phone");
                                vip = result.getInt("vip");
                                // Read before any save. If the key is missing, the exception skips
                                // all preference writes, the login status and every launch below.
                                avatar = result.getString("avatar");

                                SharePreUtil.saveString(mContext, "nick_name", nick);
                                SharePreUtil.saveString(mContext, "username", nick);
                                // The uid is stored as text under "userid" here; loginNewService
                                // stores it as an int under "uid".
                                SharePreUtil.saveString(mContext, "userid", uid + "");
                                SharePreUtil.saveString(mContext, "userphone", phone);
                                SharePreUtil.saveInt(mContext, "vip", vip);
                                // Only a non-empty avatar replaces the stored one, so an empty
                                // value keeps the previous avatar.
                                if (avatar != null && !avatar.isEmpty()) {
                                    SharePreUtil.saveString(mContext, "avatar", avatar);
                                }

                                Utils.setLoginStatus(true);
                                // mFlag must be non-null here. A null flag passed to start throws
                                // NullPointerException, which the JSONException catch does not
                                // handle.
                                if (mFlag.equals("1")) {

                                    //首页
                                    Intent intent = new Intent(mContext, ListenHomeActivity.class);
                                    // NEW_TASK with CLEAR_TASK starts home as the root of a fresh
                                    // task and finishes the activities already in it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(intent);
                                    return;

                                }
                            }
                            // Runs after any response that parses, unless home was opened above. A non-200
                            // reply therefore opens home without saving a profile or showing the
                            // message.
                            Intent intent = new Intent(mContext, ListenHomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }


    // 请求
    public static void loginListenCenter() {
        // On status 200 it updates only the static profile fields, without writing preferences,
        // then opens ListenPersonActivity. Any other status shows the server message; a parse
        // failure is only printed.
        Utils.OkhttpGet()//
                .url(NetApi.URL_SDK_LOGIN)//
                .addParams("phone", mPhone)
                .addParams("nick", mNick)
                .addParams("userid", mUserid)
                .addParams("flag", mFlag)
                .addParams("avatar", mAvatar)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "网络异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("入口", "登陆返回的数据:" + response);
                        JSONObject jObject;
                        try {
                            jObject = new JSONObject(response.toString());
                            String message = jObject.getString("message");
                            int status = jObject.getInt("status");
                            if (status == 200) {
                                JSONObject result = jObject.getJSONObject("result");
                                nick = result.getString("nick");
                                uid = result.getInt("uid");
                                phone = result.getString("phone");
                                vip = result.getInt("vip");

                                Intent intent = new Intent(mContext, ListenPersonActivity.class);
                                mContext.startActivity(intent);

                            } else {
                                Utils.showToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Dispatches on the object's runtime type. For Music and MusicTypeListBean a null price or "0"
     * counts as free, while any other price such as "9.9" goes through loginvip. The other handled
     * types are cast but nothing more is done. A null object does nothing, though the context is
     * still replaced.
     */
    public static void showInfo(Context context, Object object) {
        mContext = context;
        if (object != null) {
            if (object instanceof Music) {
                Music music = (Music) object;
                //免费和收费
                if (music.getPrice() != null && !"0".equals(music.getPrice())) {//收费
                    loginvip();
                } else {//免费
                    ToastUtils.show("免费");
                    // The free path plays the shared mUrl rather than an address taken from the
                    // item.
                    Intent intent = new Intent(mContext, PlayingActivity.class);
                    intent.putExtra("url", mUrl);
                    mContext.startActivity(intent);
                }
            } else if (object instanceof HistoryBean.ListBean) {
                HistoryBean.ListBean listBean = (HistoryBean.ListBean) object;
            } else if (object instanceof MusicTypeListBean) {
                MusicTypeListBean musicBean = (MusicTypeListBean) object;

                if (musicBean.getPrice() != null && !"0".equals(musicBean.getPrice())) {//收费
                    loginvip();
                } else {//免费
                    ToastUtils.show("免费");
                    Intent intent = new Intent(mContext, PlayingActivity.class);
                    intent.putExtra("url", mUrl);
                    mContext.startActivity(intent);
                }

            } else if (object instanceof ListenHomeBean.CarouselBean) {
                ListenHomeBean.CarouselBean carouBean = (ListenHomeBean.CarouselBean) object;
            } else if (object instanceof ListenHomeBean.ListBean.TopBean) {
                ListenHomeBean.ListBean.TopBean topBean = (ListenHomeBean.ListBean.TopBean) object;
            }
        }
    }

    /**
     * One listener for the whole process; setOnLoginListener replaces any earlier one.
     */
    public static OnGotoLoginListener listener;

    public static void setOnLoginListener(OnGotoLoginListener listener) {
        JsSDKEntryMannager.listener = listener;
    }

    /**
     * Single process-wide player listener; addSetPlayerLinsetnter replaces rather than adds.
     */
    public static OnPlayerEventListener eventListener;

    public static void addSetPlayerLinsetnter(OnPlayerEventListener listener) {
        JsSDKEntryMannager.eventListener = listener;
    }


}
