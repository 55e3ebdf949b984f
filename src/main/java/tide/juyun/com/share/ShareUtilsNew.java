/*
 * Static helpers that build a Umeng ShareAction from an image, title, description and web link,
 * start the share on the given platform and report the outcome to the UMShareListener. The Context
 * must be an Activity because of the cast. The first overload fills in missing values and
 * normalises URLs, while the second uses its arguments as given.
 */
package tide.juyun.com.share;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import tide.juyun.com.http.NetApi;
import listen.juyun.com.utils.LogUtil;

import calberia.app.zsqd.R;

/**
 * 分享，最新的
 */

public class ShareUtilsNew {

    public static void onShare(SHARE_MEDIA share_media, Context mContext, String url, String mTitle, String mContent, String mShareUrl, UMShareListener listener) {
        // The link must be non-null. A link without "http" is prefixed with the home URL, for
        // example "/n/5.html" becomes NetApi.getHomeURL() + "/n/5.html".
        if (!mShareUrl.contains("http")) {
            mShareUrl = NetApi.getHomeURL() + mShareUrl;
        }
        UMImage image = null;
        // An empty image URL falls back to the launcher icon; a relative one is prefixed the same
        // way as the link.
        if (TextUtils.isEmpty(url)) {
            image = new UMImage(mContext, R.mipmap.ic_launcher);
        } else {
            if (!url.contains("http")) {
                url = NetApi.getHomeURL() + url;
            }
            image = new UMImage(mContext, url);
        }

        // A missing title becomes the app name, and a missing description then falls back to that
        // title.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = mContext.getResources().getString(com.chad.librarywl.R.string.app_name);
        }

        if (TextUtils.isEmpty(mContent)) {
            mContent = mTitle;
        }
        // For Sina, the thumbnail and the extra image are built from url rather than from image,
        // so the launcher-icon fallback does not apply here. The text is the description followed
        // by the link.
        if (share_media.toString().equals("SINA")){//新浪微博：网页、图片和带链接的文字一起分享
            LogUtil.e("onShare", "走新浪了。。。。。");
            UMWeb web = new UMWeb(mShareUrl);
            web.setTitle(mTitle);//标题
            web.setThumb(new UMImage(mContext, url));  //缩略图
            web.setDescription(mContent);//描述
            new ShareAction((Activity) mContext).withMedia(web).withMedia(new UMImage(mContext, url)).setPlatform(share_media).withText(mContent + Html.fromHtml(mShareUrl)).setCallback(listener).share();
        }else {
            LogUtil.e("onShare", "不是新浪。。。。");

            UMWeb web = new UMWeb(mShareUrl);
            web.setTitle(mTitle);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(mContent);//描述
            new ShareAction((Activity) mContext).setPlatform(share_media).withText(mContent).withMedia(image).withMedia(web).setCallback(listener).share();
        }

    }

    /**
     * Uses a drawable resource as both the image and the thumbnail, with no URL prefixing and no
     * fallbacks for the title or description.
     */
    public static void onShare(SHARE_MEDIA share_media, Context mContext, int imgId, String mTitle, String mContent, String mShareUrl, UMShareListener listener) {
        UMImage image = null;

        image = new UMImage(mContext, imgId);

        UMWeb web = new UMWeb(mShareUrl);
        web.setTitle(mTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(mContent);//描述

        new ShareAction((Activity) mContext).setPlatform(share_media).withText(mContent).withMedia(image).withMedia(web).setCallback(listener).share();

    }


}
