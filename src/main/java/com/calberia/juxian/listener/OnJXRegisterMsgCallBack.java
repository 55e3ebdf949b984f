package com.calberia.juxian.listener;

/**
 * 注册回调: tells the host app that a personal account was registered in the live-management part,
 * with its name, user id and company id, or that the registration failed.
 */
public interface OnJXRegisterMsgCallBack {

    void onRegisterSuccess(String name, String userId, String companyId);

    void onRegisterFailure();
}
