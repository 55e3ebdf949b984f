/*
 * Collects a feedback text and a contact string and checks that both are non-blank. It then sends
 * them as a GET request to the feedback endpoint. The server's message is always shown, and on
 * code 1 the hosting activity closes. onResume and onPause report the page start and end to Baidu
 * statistics.
 */
package tide.juyun.com.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import listen.juyun.com.R;

import okhttp3.Call;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.utils.Utils;

public class FeedBackFragment extends BaseFragment {
    /**
     * 邮箱/手机
     */
    EditText lxfs;
    /**
     * 提交
     */
    Button submit;
    EditText yijian;

    /**
     * Only the submit id triggers a request, but every click is passed to the analytics helper
     * afterwards.
     */
    public void onClick(View v) {
        if(v.getId()==R.id.submit) {
            submitService();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    void submitService() {
        // Trimming makes whitespace-only input count as empty. The suggestion is checked first, so
        // the user sees only one toast at a time.
        String suggestions = yijian.getText().toString().trim();
        String contact = lxfs.getText().toString().trim();

        if (suggestions.equals("")) {
            Toast.makeText(mContext, "请填写您的意见问题！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (contact.equals("")) {
            Toast.makeText(mContext, "请填写您的联系方式！", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", suggestions);
        params.put("contact", contact);
        // site is sent with the same fixed value on every request.
        params.put("site", "123");
        Utils.OkhttpGet().url(NetApi.URL_FEEDBACK).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络错误，反馈失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                // The server message is shown whatever the code. Only code 1 closes the screen, so
                // on failure the typed text stays for a retry.
                int code = Utils.getErrcode(response);
                String errMsg = Utils.getErrMsg(response);
                showToast(errMsg);
                if (code == 1 && getActivity() != null)
                    getActivity().finish();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.fragment_feebback;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed in onResume so the start and end events pair up.
        StatService.onPageEnd(getActivity(),"意见反馈");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(),"意见反馈");
    }
}
