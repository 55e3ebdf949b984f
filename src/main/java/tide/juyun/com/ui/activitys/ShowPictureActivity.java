/*
 * Full-screen viewer for a post's pictures, opened from a picture tapped in a post list or a post
 * page. The caller sends the picture urls as a JSON array in "imgdatas", the tapped one's index
 * in "position" and the tapped view's place in the window ("x", "y", "width", "hight"). The
 * pictures page like in PreviewActivity, which this screen is; the first one grows out of the
 * tapped view's place.
 */
package tide.juyun.com.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ShowPictureActivity extends PreviewActivity {
    private static final long OPEN_DURATION = 250;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<String> images = null;
        try {
            images = new Gson().fromJson(getIntent().getStringExtra("imgdatas"), new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {
        }
        getIntent().putExtra("selected_path_extra", images);
        getIntent().putExtra("position_extra", getIntent().getIntExtra("position", 0));
        super.onCreate(savedInstanceState);
        startOpenAnimation();
    }

    /**
     * Scales the page from the tapped view's rectangle up to the whole window.
     */
    private void startOpenAnimation() {
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("hight", 0);
        final View content = findViewById(android.R.id.content);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (content == null || width <= 0 || height <= 0 || screenWidth <= 0 || screenHeight <= 0) {
            return;
        }
        int x = getIntent().getIntExtra("x", 0);
        int y = getIntent().getIntExtra("y", 0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation((float) width / screenWidth, 1f, (float) height / screenHeight, 1f));
        set.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, x, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, y, Animation.ABSOLUTE, 0));
        set.setDuration(OPEN_DURATION);
        content.startAnimation(set);
    }
}
