/*
 * Stand-in for CaptureActivity of the zxing scanner library (com.zxinglib), a camera scanner that
 * no registry serves. The screen (layout zxinglib_capture) shows the scan frame; with no camera
 * decoding behind it, the code's text is entered in the field below, and "确定" hands it back to
 * the caller as the scan result: RESULT_OK with the text under the extra "codedContent". Back
 * cancels.
 */
package com.zxinglib.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zxinglib.R;

public class CaptureActivity extends Activity {

    private static final String DECODED_CONTENT_KEY = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxinglib_capture);
        final EditText input = findViewById(R.id.zxinglib_input);
        findViewById(R.id.zxinglib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.zxinglib_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                if (content.isEmpty()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra(DECODED_CONTENT_KEY, content);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
