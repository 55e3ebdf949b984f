/*
 * Clips a picture to the ratio the caller asks for (extras "width" and "height", e.g. 16:9 for a
 * cover, 10:10 for an avatar): it shows the largest centred part of the picture at "path" with
 * that ratio, and 确定 writes it as a JPEG beside the taken photos and returns its path in the
 * "path" extra with RESULT_OK; 取消 returns nothing.
 */
package com.calberia.juxian.photoalbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calberia.juxian.photoalbum.util.BitmapUtils;
import com.calberia.juxian.util.ConstantValues;
import com.calberia.juxian.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the clip before saving it. Nothing is written to disk until 确定 is pressed, so leaving with
 * 取消 or the back key leaves no file behind.
 */
public class PhotoClipActivity extends Activity {

    /**
     * Built once in onCreate. The preview shows this bitmap, and saveAndReturn compresses the same
     * object, so the saved file matches what the user saw.
     */
    private Bitmap clipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        // A missing, zero or negative ratio extra becomes 1, which keeps the divisions in clip
        // from dividing by zero. With both extras missing the clip is square.
        int ratioWidth = Math.max(1, intent.getIntExtra("width", 1));
        int ratioHeight = Math.max(1, intent.getIntExtra("height", 1));
        // BitmapUtils may decode at a reduced sample size, so the clip is cut from a picture that
        // can be smaller than the file's full resolution.
        Bitmap source = path == null ? null : new BitmapUtils(this).decodeFile(path);
        // decodeFile returns null for a file it cannot decode. The screen then finishes without
        // setting a result, so the caller gets RESULT_CANCELED.
        if (source == null) {
            ToastUtils.displayToast(this, "图片不存在");
            finish();
            return;
        }
        clipped = clip(source, ratioWidth, ratioHeight);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(clipped);
        // Height 0 with weight 1 gives the image all the height the button row leaves.
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        TextView cancel = button("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView ok = button("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndReturn();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    private TextView button(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels by the screen density, e.g. 42 px at density 3.0.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    /**
     * The largest centred part of the bitmap with the ratio width:height.
     */
    static Bitmap clip(Bitmap source, int ratioWidth, int ratioHeight) {
        int width = source.getWidth();
        // Tries the full width first. For a 1000x800 source at 16:9, height = 1000*9/16 = 562,
        // which fits, so the clip is 1000x562 starting at y = (800-562)/2 = 119.
        int height = width * ratioHeight / ratioWidth;
        // If the full width gives a height taller than the source, the height is fitted instead.
        // For a 1000x800 source at 10:10 the height would be 1000, so it becomes 800, the width
        // becomes 800*10/10 = 800, and the x offset is 100.
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * ratioWidth / ratioHeight;
        }
        // Integer division can round a tiny side down to 0, which Bitmap.createBitmap rejects.
        // Clamping to 1 keeps the size valid.
        width = Math.max(1, width);
        height = Math.max(1, height);
        // Halving the leftover width and height centres the clip. Both offsets stay non-negative
        // because width and height never exceed the source's.
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }

    private void saveAndReturn() {
        File dir = new File(ConstantValues.TAKE_PICTURE_PATH);
        // If the directory cannot be made, opening the stream below throws and the save-failed
        // toast is shown.
        dir.mkdirs();
        // The millisecond timestamp in the name keeps successive clips from overwriting each
        // other.
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Writes JPEG at quality 90. compress returns false when it cannot encode, and that
            // case is reported the same way as an exception.
            boolean written = clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // On either failure the screen stays open, so the user can press 确定 again or cancel.
            if (!written) {
                ToastUtils.displayToast(this, "保存图片失败");
                return;
            }
        } catch (Exception e) {
            ToastUtils.displayToast(this, "保存图片失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", file.getPath());
        setResult(RESULT_OK, data);
        finish();
    }
}
