/*
 * Inherits all behavior from the Umeng WeChat callback activity, adding nothing.
 */
package calberia.app.zsqd.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
