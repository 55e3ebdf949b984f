/*
 * Stand-in for JzvdStdYwl_vl of the JiaoZi video player fork (cn.jzvdt), a player host that no
 * registry serves: the player view of video-list rows, adding a close button (iv_close) whose tap
 * the list handles.
 */
package cn.jzvdt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class JzvdStdYwl_vl extends JzvdStdYwl {

    public TextView iv_close;

    public JzvdStdYwl_vl(Context context, AttributeSet attrs) {
        super(context, attrs);
        iv_close = new TextView(context);
        iv_close.setText("关闭");
        iv_close.setTextColor(Color.WHITE);
        iv_close.setPadding(20, 12, 20, 12);
        topContainer.addView(iv_close);
    }
}
