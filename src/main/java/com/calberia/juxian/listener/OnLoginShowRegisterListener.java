package com.calberia.juxian.listener;

/**
 * 注册入口回调: whether the login screen shows the company register entry, and its name.
 */
public interface OnLoginShowRegisterListener {

    void showRegisterMsg(boolean show, String name);
}
