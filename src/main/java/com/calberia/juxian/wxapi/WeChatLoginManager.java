package com.calberia.juxian.wxapi;

import com.calberia.juxian.listener.IThirdLoginListener;

/**
 * 微信登录管理: keeps the screen that waits for a WeChat sign-in (login or binding), which is told
 * the WeChat identity through IThirdLoginListener.onCompleteWX.
 */
public class WeChatLoginManager {

    private static WeChatLoginManager instance;
    private IThirdLoginListener listener;

    private WeChatLoginManager() {
    }

    public static WeChatLoginManager getInstance() {
        if (instance == null) {
            instance = new WeChatLoginManager();
        }
        return instance;
    }

    public void registerListener(IThirdLoginListener listener) {
        this.listener = listener;
    }
}
