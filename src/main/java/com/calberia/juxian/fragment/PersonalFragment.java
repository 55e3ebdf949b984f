/*
 * The 个人中心 tab of the home screen: the signed-in user's avatar, nick name and company, and the
 * entries to the user's own screens: change nick name or password, bind WeChat, my tasks, my
 * topics and topic review, the quick personal live and the live watermark. The name is read again
 * each time the tab is shown, so a changed nick name appears at once. getInstance hands out one
 * shared instance, as the other tabs do. The saved WeChat bind state goes with the entry as isWeiXinBind.
 */
package com.calberia.juxian.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.activity.live.SetLiveActivity;
import com.calberia.juxian.activity.mycenter.AssignXuanTiActivity;
import com.calberia.juxian.activity.mycenter.BindWeChatActivity;
import com.calberia.juxian.activity.mycenter.CreateLiveActivity;
import com.calberia.juxian.activity.mycenter.ModifyNickActivity;
import com.calberia.juxian.activity.mycenter.ModifyPwdActivity;
import com.calberia.juxian.activity.mycenter.MyTaskActivity;
import com.calberia.juxian.activity.mycenter.XuanTiCheckActivity;
import com.calberia.juxian.util.LoginUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One onClick serves every entry view, because the fragment itself is the listener set on each id.
 */
public class PersonalFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Shared across activities; getInstance creates it once and hands back the same object
     * afterwards.
     */
    private static PersonalFragment instance;
    private ImageView avatarView;
    private TextView nameView;
    private TextView companyView;

    public static PersonalFragment getInstance() {
        if (instance == null) {
            instance = new PersonalFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jx_fragment_personal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = (ImageView) view.findViewById(R.id.jx_personal_avatar);
        nameView = (TextView) view.findViewById(R.id.jx_personal_name);
        companyView = (TextView) view.findViewById(R.id.jx_personal_company);
        // Each id here needs a branch in onClick, or its tap starts nothing. findViewById returns
        // null for an id the layout lacks, and setOnClickListener would then throw.
        int[] entries = {R.id.jx_personal_nick, R.id.jx_personal_pwd, R.id.jx_personal_wechat, R.id.jx_personal_task,
                R.id.jx_personal_topic, R.id.jx_personal_check, R.id.jx_personal_live, R.id.jx_personal_logo};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
        // showUser runs here, in onResume and whenever the tab is shown again, so edits made on
        // other screens appear.
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // nameView is null until onViewCreated has bound the views, so this check keeps showUser
        // away from an unbound layout.
        if (!hidden && nameView != null) {
            showUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same guard as in onHiddenChanged: the views must be bound before showUser touches them.
        if (nameView != null) {
            showUser();
        }
    }

    private void showUser() {
        nameView.setText(LoginUtils.getUsername(getActivity()));
        companyView.setText(LoginUtils.getUserCompany(getActivity()));
        // The default login image stands in while loading, on failure and for a null or empty
        // address. RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.juxian_ic_login_default)
                .showImageOnLoading(R.mipmap.juxian_ic_login_default)
                .showImageOnFail(R.mipmap.juxian_ic_login_default)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // The avatar address is read from LoginUtils on every call, so a changed avatar is fetched
        // anew, served from the disk cache when present.
        ImageLoader.getInstance().displayImage(LoginUtils.getUserAvatar(getActivity()), avatarView, options);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // target stays null for an id with no branch, so nothing is started.
        Class<?> target = null;
        if (id == R.id.jx_personal_nick) {
            target = ModifyNickActivity.class;
        } else if (id == R.id.jx_personal_pwd) {
            target = ModifyPwdActivity.class;
        } else if (id == R.id.jx_personal_wechat) {
            target = BindWeChatActivity.class;
        } else if (id == R.id.jx_personal_task) {
            target = MyTaskActivity.class;
        } else if (id == R.id.jx_personal_topic) {
            target = AssignXuanTiActivity.class;
        } else if (id == R.id.jx_personal_check) {
            target = XuanTiCheckActivity.class;
        } else if (id == R.id.jx_personal_live) {
            target = CreateLiveActivity.class;
        } else if (id == R.id.jx_personal_logo) {
            target = SetLiveActivity.class;
        }
        if (target != null) {
            // The WeChat bind flag is read at click time, so a bind made a moment ago goes along.
            // Every entry gets the same extra.
            startActivity(new Intent(getActivity(), target).putExtra("isWeiXinBind", LoginUtils.getWeiXinBind(getActivity())));
        }
    }
}
