/*
 * Screen with three text inputs (id, token, session) and two buttons. One button fills the inputs
 * with fixed sample values. The other checks that all three inputs are filled before continuing.
 * Every click, whichever branch it takes, is reported to SensorsDataAutoTrackHelper exactly once.
 */
package tide.juyun.com.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import calberia.app.zsqd.R;

public class JXLiveTestActivity extends AppCompatActivity implements View.OnClickListener {

	private EditText etId;
	private EditText etToken;
	private EditText etSession;
	private TextView testJump;
	private TextView jump;
	private ImageView iv_test;
	private String id;
	private String token;
	private String session;
	private JXLiveTestActivity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jxlivetest);
		init();
		
	}

	private void init() {
		etId = (EditText)findViewById(R.id.et_actid);
		etToken = (EditText)findViewById(R.id.et_acttoken);
		etSession = (EditText)findViewById(R.id.et_actsession);
		testJump = findViewById(R.id.tv_jump_test);
		jump = findViewById(R.id.tv_jump);
		// Both buttons route to this activity's onClick, which tells them apart by view id.
		testJump.setOnClickListener(this);
		jump.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		 switch (view.getId()) {
			 case R.id.tv_jump_test:
				 etId.setText("3646");
				 etSession.setText("YOUR_TEST_SESSION");
				 etToken.setText("YOUR_TEST_TOKEN");
				 break;
			 case R.id.tv_jump:
				 // When the check fails, the click is tracked here and the method returns early,
				 // so the tracking call at the end never counts the same click twice.
				 if(!validateJump()){
					 SensorsDataAutoTrackHelper.trackViewOnClick(view);
					 return;
				 }
				 jumplive();
				 break;

			 default:
				 break;
		 }
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * Reads and trims all three inputs into fields, then checks them in the order id, token,
	 * session. The first empty one shows a toast and takes focus, and the later inputs are not
	 * checked.
	 */
	private boolean validateJump() {
		id = etId.getText().toString().trim();
		token = etToken.getText().toString().trim();
		session = etSession.getText().toString().trim();
		if (isNull(id)) {
			displayToast(activity,"请输入活动id");
			etId.requestFocus();
			return false;
		}
		if (isNull(token)) {
			displayToast(activity,"请输入token");
			etToken.requestFocus();
			return false;
		}
		
		if (isNull(session)) {
			displayToast(activity,"请输入session");
			etSession.requestFocus();
			return false;
		}
		return true;
	}

	private void jumplive(){
		Integer actid;
		try {
			actid =Integer.valueOf(id);
		} catch (NumberFormatException e) {
			displayToast(activity,"请输入活动id");
			etId.requestFocus();
			return;
		}
	}

	private void jumpLiveTest(){
		int actid =Integer.valueOf(id);
	}
	
	
	public static boolean isNull(String str) {
		// Treats null, blank text and the word null in any letter case as empty. For example, ""
		// and "  " give true, as does "NULL". " null " gives false, because that comparison uses
		// the untrimmed string.
		if ((str == null) || ("".equals(str.trim())) || "null".equalsIgnoreCase(str)) {
			return true;
		}
		return false;
	}

	public static void displayToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
