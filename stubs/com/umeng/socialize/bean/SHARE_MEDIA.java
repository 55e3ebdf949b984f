/*
 * Stand-in for SHARE_MEDIA of the Umeng share SDK (com.umeng.socialize), a share and sign-in host
 * that no registry serves: the platforms a share or a sign-in goes to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博"),
    TENCENT("腾讯微博"),
    DINGTALK("钉钉"),
    MORE("更多");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The platform's name as shown to the user. */
    public String getShowWord() {
        return showWord;
    }
}
