/*
 * Form for entering an activity id, token and session. The test button fills the fields with fixed
 * values, and the jump button validates them and then parses the id.
 */
package listen.juyun.com.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;

public class JXLiveTestActivity extends AppCompatActivity implements View.OnClickListener {

    private String id_2;
    private String session;
    private String token;
    private EditText etId;
    private EditText etSession;
    private EditText etToken;
    private TextView testJump;
    private TextView jump;
    private ImageView iv_test;
    /**
     * Used as the Context for toasts within this class.
     */
    private JXLiveTestActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jushi_activity_jxlivetest);
        init();
    }

    private void init() {
        etId =  findViewById(R.id.et_actid);
        etToken = findViewById(R.id.et_acttoken);
        etSession = findViewById(R.id.et_actsession);
        testJump = findViewById(R.id.tv_jump_test);
        jump = findViewById(R.id.tv_jump);
        testJump.setOnClickListener(this);
        jump.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Proceeds only when validateJump returns true; that call also stores the trimmed inputs
        // in id_2, token and session.
        if (id == R.id.tv_jump) {
            if(validateJump()){
                jumplive();
            }
        } else if (id == R.id.tv_jump_test) {//测试数据
            // Fills all three fields with fixed values that pass validateJump.
            etId.setText("3646");
            etSession.setText("YOUR_SESSION");
            etToken.setText("YOUR_TOKEN");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Description: 参数校验
     */
    private boolean validateJump() {
        // Checks the id, then the token, then the session, and stops at the first that fails,
        // showing a toast and focusing that field.
        id_2 = etId.getText().toString().trim();
        token = etToken.getText().toString().trim();
        session = etSession.getText().toString().trim();
        if (isNull(id_2)) {
            displayToast(activity, "请输入活动id");
            etId.requestFocus();
            return false;
        }
        if (isNull(token)) {
            displayToast(activity, "请输入token");
            etToken.requestFocus();
            return false;
        }
        if (isNull(session)) {
            displayToast(activity, "请输入session");
            etSession.requestFocus();
            return false;
        }
        return true;
    }

    private void jumplive() {
        // Depends on validateJump having set id_2; a non-numeric id such as "36a" shows a
        // toast and focuses the id field.
        int type;
        try {
            type = Integer.valueOf(id_2);
        } catch (NumberFormatException e) {
            displayToast(activity, "请输入活动id");
            etId.requestFocus();
            return;
        }
    }

    private void jumpLiveTest() {
        int type = Integer.valueOf(id_2);
    }

    /**
     * True for null, blank text, or "null" in any letter case; " null" with a leading space is
     * false, because only the blank check trims.
     */
    public static boolean isNull(String s) {
        return s == null || "".equals(s.trim()) || "null".equalsIgnoreCase(s);
    }


    public static void displayToast(Context ctx, String str) {
        Toast.makeText(ctx, str, Toast.LENGTH_LONG).show();
    }
}
