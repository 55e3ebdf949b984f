/*
 * Inherits all behavior from the Umeng Weibo share-callback activity, adding nothing.
 */
package calberia.app.zsqd;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
