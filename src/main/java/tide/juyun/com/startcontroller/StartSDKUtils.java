/*
 * Starts external modules and picks the fragment for a bottom tab. startTingShu opens the
 * JsSDKEntryMannager player using the user data saved in SharePreUtil, or opens LoginNewActivity
 * when no login is saved. BottomBarSelect first sets the status bar text colour and then maps the
 * selected CategoryMore entry to a fragment. The checks run in this order: type "1" starts the
 * player, then an http list URL, then company, then baoliao, and last a choice by catgoryId. Both
 * startJxLiveManager overloads read the same saved avatar and name, replace empty or "null" values
 * with the fixed string "moren", and start JxLiveManager with an integer live id.
 */
package tide.juyun.com.startcontroller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.live.tidemedia.juxian.JxLiveManager;

import java.util.List;

import listen.juyun.com.JsSDKEntryMannager;

import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.fragment.CompanyHomeFragment;
import tide.juyun.com.ui.fragment.DefaultFragment;
import tide.juyun.com.ui.fragment.NewsFragmentIndicator;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorImg;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorOther;
import tide.juyun.com.ui.fragment.ReportFragment;
import tide.juyun.com.ui.fragment.WebviewFragment;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

public class StartSDKUtils {
    public static void startTingShu(Context mContext, String listurl,String newstitle,int startType){
        // The user counts as logged in only when the saved login_state flag is true. Missing user
        // fields fall back to empty strings, and startType goes straight to setStartState.
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            JsSDKEntryMannager.getInstance(mContext)
                    .setUserInfo(SharePreUtil.getString(mContext, "userid",""),
                    SharePreUtil.getString(mContext, "userphone",""),SharePreUtil.getString(mContext, "username",""),
                            "1",SharePreUtil.getString(mContext, "avatar",""),true) //设置用户信息 true (已登录)否则为false
                    .setMuSicUrl(listurl,newstitle,false)  // listurl  newstitle autostart字段
                    .setStartState(startType)      //设置启动状态
                    .start();
        } else {
            // listurl and newstitle are not kept here, so after logging in the caller has to ask
            // for playback again.
            mContext.startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

        /**
         * 首页底部切换tab
         */
        public static Fragment BottomBarSelect(Activity mContext, int catgoryId, boolean tablestyletwo, int selectedPosition, List<CategoryMore> springNews, String footerOrHeader) {
            if (tablestyletwo) {
                Utils.setStatusTextColor(true, mContext);
            } else {
                Utils.setStatusTextColor(false, mContext);
            }

            Fragment fragment = null;
            // Only the upper bound of selectedPosition is checked, so a negative value reaches
            // List.get and throws IndexOutOfBoundsException. A null or empty list, or a position
            // past the end, gives a DefaultFragment.
            if (springNews != null && springNews.size() > 0 && selectedPosition < springNews.size()) {
                // For type "1" the player starts with start type 3 and fragment stays null, so the
                // caller gets null for that tab.
                if (springNews.get(selectedPosition).getType() != null && springNews.get(selectedPosition).getType().equals("1")) {
                    // 跳转到听书
                    startTingShu(mContext, springNews.get(selectedPosition).getListUrl(),springNews.get(selectedPosition).getChannelName(),3);
                } else {
                    if (springNews.get(selectedPosition) != null && !TextUtils.isEmpty(springNews.get(selectedPosition).getListUrl()) && springNews.get(selectedPosition).getListUrl().startsWith("http")) {
                        //H5页面
                        springNews.get(selectedPosition).setExlink(true);
                        fragment = WebviewFragment.getInstance(catgoryId, springNews.get(selectedPosition).getListUrl(), true);
                    } else if (springNews.get(selectedPosition).isCompany()) {
                        fragment = CompanyHomeFragment.getInstance(catgoryId, selectedPosition, springNews.get(selectedPosition).getListUrl(), true);
                    } else if (springNews.get(selectedPosition).isBaoliao()) {
                        fragment = ReportFragment.getInstance(catgoryId,springNews.get(selectedPosition).getListUrl(),false,true,springNews.get(selectedPosition).getChannelID());
                    } else {//其他
                        // catgoryId 0 and 1 select the two indicator fragments and pass the list
                        // size. Any other id, such as 5, gets NewsFragmentIndicatorOther, the only
                        // one that receives catgoryId and footerOrHeader.
                        switch (catgoryId) {

                            case 0://首页新闻
                                fragment = NewsFragmentIndicator.getInstance(selectedPosition, springNews.get(selectedPosition).getListUrl(), springNews.get(selectedPosition).isCompany(), springNews.size());
                                break;
                            case 1:
                                fragment = NewsFragmentIndicatorImg.getInstance(selectedPosition, springNews.get(selectedPosition).getListUrl(), springNews.get(selectedPosition).isCompany(), springNews.size());
                                break;
                            default:
                                fragment = NewsFragmentIndicatorOther.getInstance(catgoryId, selectedPosition, springNews.get(selectedPosition).getListUrl(), springNews.get(selectedPosition).isCompany(), footerOrHeader);
                        }
                    }
                }


            } else {
                fragment = new DefaultFragment();
            }
            return fragment;
        }

        public static void startJxLiveManager(Context mContext, NewsBean mNewBean) {
            String avatarUrl = SharePreUtil.getString(mContext, "avatar", "");
            String nickName = SharePreUtil.getString(mContext, "username", "");
            // Both an empty value and the literal text "null" are replaced with "moren" before
            // being passed to setLiveHome.
            String avatar = TextUtils.isEmpty(avatarUrl) || avatarUrl.equals("") || avatarUrl.equals("null") ? "moren" : avatarUrl;//头像
            String username = TextUtils.isEmpty(nickName) || nickName.equals("") || nickName.equals("null") ? "moren" : nickName;
            // An empty live id becomes 0 and "123" becomes 123. Any other non-numeric text makes
            // parseInt throw NumberFormatException.
            int id = mNewBean.getJuxian_liveid().isEmpty() ? 0 : Integer.parseInt(mNewBean.getJuxian_liveid());
            JxLiveManager.getInstance(mContext)
                    .setLiveHome(id, username, avatar,SharePreUtil.getString(mContext, "userid", "0"), "YOUR_JX_APP_ID", true, true)
                    .start();

        }
        public static void startJxLiveManager(Context mContext, String id) {
            String avatarUrl = SharePreUtil.getString(mContext, "avatar", "");
            String nickName = SharePreUtil.getString(mContext, "username", "");
            String avatar = TextUtils.isEmpty(avatarUrl) || avatarUrl.equals("") || avatarUrl.equals("null") ? "moren" : avatarUrl;//头像
            // This overload trims the nickname, so a blank "  " also becomes "moren", which the
            // NewsBean overload does not do.
            String username = TextUtils.isEmpty(nickName) || nickName.trim().equals("") || nickName.equals("null") ? "moren" : nickName;
            JxLiveManager.getInstance(mContext)
                    .setLiveHome(Integer.parseInt(id), username, avatar,SharePreUtil.getString(mContext, "userid", "0"), "YOUR_JX_APP_ID", true, true)
                    .start();

        }

}
