/*
 * Collects a feedback text and a contact detail, requires both to be non-blank, and sends them
 * with a fixed site value to URL_FEEDBACK as GET parameters. The server's message is always shown,
 * and the host activity closes only when errcode is 1.
 */
package listen.juyun.com.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

public class FeedBackFragment extends BaseFragment {
    EditText lxfs;
    EditText yijian;
    Button submit;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_feebback;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    public void onClick(View view) {
        // Submission runs only for the submit button, but every click is reported to
        // trackViewOnClick afterwards.
        if (view.getId() == R.id.submit) { //提交
            submitService();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    void submitService() {
        String content = yijian.getText().toString().trim();   //意见
        String contact = lxfs.getText().toString().trim();  //联系方式
        // Both inputs are trimmed, so whitespace-only counts as empty; the content is checked
        // first, so at most one toast appears per click.
        if (content.equals("")) {
            Toast.makeText(mContext, "请填写您的意见问题！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (contact.equals("")) {
            Toast.makeText(mContext, "请填写您的联系方式！", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("contact", contact);
        // The site value is fixed and sent with every piece of feedback.
        params.put("site", "53");

        ((GetBuilder) Utils.OkhttpGet().url(NetApi.URL_FEEDBACK))
                .params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the form stays filled, so the user can submit again.
                showToast("网络错误，反馈失败");
            }

            @Override
            public void onResponse(String response, int id) {
                int errcode = Utils.getErrcode(response);
                String errMsg = Utils.getErrMsg(response);
                showToast(errMsg);
                // Any other errcode leaves the screen open with the input intact for another
                // attempt.
                if (errcode == 1 && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    //百度统计
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "意见反馈");
    }

    //百度统计
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "意见反馈");

    }
}
