/*
 * Stand-in for the device camera screen (no camera is driven here). It shows a 拍照 button; the
 * "shot" is a plain grey picture of the shape the caller wants (extra "type": 1 a 16:9 cover,
 * otherwise a square avatar), written as a JPEG beside the taken photos, and its path goes back in
 * the "path" extra with RESULT_OK, as the real screen returns the photo it took. Back returns
 * nothing.
 */
package com.calberia.juxian.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calberia.juxian.util.ConstantValues;
import com.calberia.juxian.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

public class RectCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView shutter = new TextView(this);
        shutter.setText("拍照");
        shutter.setTextSize(20);
        shutter.setTextColor(Color.WHITE);
        shutter.setBackgroundColor(Color.DKGRAY);
        shutter.setGravity(Gravity.CENTER);
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        setContentView(shutter);
    }

    private void takePicture() {
        int type = getIntent().getIntExtra("type", 0);
        int width = 640;
        int height = type == 1 ? 360 : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.GRAY);
        File dir = new File(ConstantValues.TAKE_PICTURE_PATH);
        dir.mkdirs();
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            if (!written) {
                ToastUtils.displayToast(this, "拍照失败");
                return;
            }
        } catch (Exception e) {
            ToastUtils.displayToast(this, "拍照失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", file.getPath());
        setResult(RESULT_OK, data);
        finish();
    }
}
