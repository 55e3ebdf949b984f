package com.calberia.juxian.listener;

/**
 * 第三方登录回调: the identity a third-party sign-in returned (WeChat through onCompleteWX, with
 * the platform name, the user's name and avatar).
 */
public interface IThirdLoginListener {

    void onComplete(String thirdId, String openid, String thirdName, String name);

    void onCompleteWX(String thirdId, String openid, String thirdName, String name, String url);
}
