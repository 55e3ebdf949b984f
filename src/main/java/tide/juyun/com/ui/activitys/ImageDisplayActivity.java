/*
 * Shows one picture of a web page full screen: a channel's web page reports the tapped picture's
 * address ("image_url") through its getImageUrl script call, and this screen shows it as the one
 * page of PreviewActivity, which this screen is.
 */
package tide.juyun.com.ui.activitys;

import android.os.Bundle;

import java.util.ArrayList;

public class ImageDisplayActivity extends PreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<String> images = new ArrayList<>();
        String imageUrl = getIntent().getStringExtra("image_url");
        if (imageUrl != null && !imageUrl.isEmpty()) {
            images.add(imageUrl);
        }
        getIntent().putExtra("selected_path_extra", images);
        getIntent().putExtra("position_extra", 0);
        super.onCreate(savedInstanceState);
    }
}
