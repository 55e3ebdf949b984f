/*
 * Every public method hands one activity class to the private jump, so the rule for building the
 * intent lives in one place. The intents carry no extras, so the opened screens get no data from
 * the caller. A method's name does not always match its target: jumpToMyImageText opens
 * PicTextListActivity, and jumpToMyVideo opens VideoListActivity.
 */
package com.calberia.juxian.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.livemsg.AppointActivity;
import com.calberia.juxian.activity.livemsg.ColumnActivity;
import com.calberia.juxian.activity.livemsg.CreateLiveSetActivity;
import com.calberia.juxian.activity.livemsg.LiveWatchActivity;
import com.calberia.juxian.activity.livemsg.MachineActivity;
import com.calberia.juxian.activity.livemsg.ShowVideoActivity;
import com.calberia.juxian.activity.mycenter.FindPwdActivity;
import com.calberia.juxian.activity.mycenter.MySetInformationActivity;
import com.calberia.juxian.activity.pictext.PicTextListActivity;
import com.calberia.juxian.activity.user.CompanyRegisterActivity;
import com.calberia.juxian.activity.user.LoginActivity;
import com.calberia.juxian.activity.user.RegisterEnterpriseActivity;
import com.calberia.juxian.activity.video.VideoListActivity;

/**
 * 页面跳转: opens the screen each method names (jumpToHome → HomeActivity, jumpToLogin →
 * LoginActivity, the register, password, profile and create-live screens and their setting
 * screens, the picture-text and video lists). From a context that is not an activity the screen
 * starts in a new task.
 */
public class JumpManager {

    private static void jump(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Starting an activity from a context that is not an activity, such as an application or
        // service context, requires a new task; from an activity the screen goes onto the caller's
        // back stack.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // No clear-task or single-top flags are set, so whether an existing instance is reused
        // depends only on how the target is declared.
        context.startActivity(intent);
    }

    public static void jumpToHome(Context context) {
        jump(context, HomeActivity.class);
    }

    public static void jumpToLogin(Context context) {
        jump(context, LoginActivity.class);
    }

    public static void jumpToFindPwd(Context context) {
        jump(context, FindPwdActivity.class);
    }

    public static void jumpToRegisterCompany(Context context) {
        jump(context, CompanyRegisterActivity.class);
    }

    public static void jumpToRegisterEnterprise(Context context) {
        jump(context, RegisterEnterpriseActivity.class);
    }

    public static void jumpToMySetInformation(Context context) {
        jump(context, MySetInformationActivity.class);
    }

    /**
     * The name is spelled jumpToCreatLiveSet and opens CreateLiveSetActivity.
     */
    public static void jumpToCreatLiveSet(Context context) {
        jump(context, CreateLiveSetActivity.class);
    }

    public static void jumpToAppoint(Context context) {
        jump(context, AppointActivity.class);
    }

    public static void jumpToColumn(Context context) {
        jump(context, ColumnActivity.class);
    }

    public static void jumpToLiveWatch(Context context) {
        jump(context, LiveWatchActivity.class);
    }

    public static void jumpToMachine(Context context) {
        jump(context, MachineActivity.class);
    }

    public static void jumpToShowVideo(Context context) {
        jump(context, ShowVideoActivity.class);
    }

    public static void jumpToMyImageText(Context context) {
        jump(context, PicTextListActivity.class);
    }

    public static void jumpToMyVideo(Context context) {
        jump(context, VideoListActivity.class);
    }
}
