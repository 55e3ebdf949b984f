/*
 * Stand-in for JZDataSource of the JiaoZi video player fork (cn.jzvdt), a player host that no
 * registry serves: what a player plays (address and title) and who hears its share button.
 */
package cn.jzvdt;

public class JZDataSource {

    public interface ShareListener {
        void onShare();
    }

    String url;
    String title;
    ShareListener shareListener;

    JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
