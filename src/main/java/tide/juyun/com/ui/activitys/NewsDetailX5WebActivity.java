/*
 * The main app's default article reader. List taps, pushes, deep links, the splash advert, the
 * scanner and the web menu items start it with the extras "newsBean" (the article, its
 * contentUrl is the page), "type" and "channelid" (sent with a favourite); it is the listening
 * part's article reader, NewsDetailActivity, under the name the main app uses: the page shows in
 * Android's WebView with the user's id and session added to the link, with that reader's comment
 * box (sent from the keyboard), comment count, favourite state and the page's own share, login
 * and picture calls. The main app's routes mark every article they open here as exlink (a page in
 * the WebView), so exlink, which hides that reader's comment box, is kept only for an outside link
 * opened with "jump" (the scanner's). The extras "code" and "page_login" that some callers add are
 * not read. startActivityByUrl is the starter that the gallery list calls.
 */
package tide.juyun.com.ui.activitys;

import android.app.Activity;
import android.content.Intent;

import listen.juyun.com.ui.activitys.NewsDetailActivity;
import tide.juyun.com.bean.NewsBean;

public class NewsDetailX5WebActivity extends NewsDetailActivity {

    @Override
    public void init() {
        NewsBean newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        if (newsBean != null && !getIntent().getBooleanExtra("jump", false)) {
            newsBean.setExlink(false);
            getIntent().putExtra("newsBean", newsBean);
        }
        super.init();
    }

    public static void startActivityByUrl(Activity activity, final NewsBean newsBean, final String url, final boolean isRadio, final boolean isFlash, final boolean isStudent, final Object object) {
        Intent intent = new Intent(activity, NewsDetailX5WebActivity.class);
        intent.putExtra("newsBean", newsBean);
        activity.startActivity(intent);
    }
}
