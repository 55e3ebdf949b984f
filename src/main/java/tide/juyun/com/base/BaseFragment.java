/*
 * Base of the main app's plain fragments: the layout is inflated once, bound with ButterKnife and
 * set up through the UiOperation steps; later onCreateView calls reuse that view. The host
 * context arrives in onAttach. The views stay bound after destroy, so an answer that arrives for a
 * destroyed page still finds them.
 */
package tide.juyun.com.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import tide.juyun.com.interfaces.UiOperation;
import tide.juyun.com.utils.Utils;

public abstract class BaseFragment extends Fragment implements UiOperation {
    protected String Tag = getClass().getSimpleName();
    public Context mContext;
    protected View rootView;
    protected Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context != null ? context : getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(setLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            init();
            initView();
            initData();
            initListener();
        }
        return rootView;
    }

    public <T> T findView(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    public void showToast(CharSequence text) {
        Utils.showToast(mContext, text);
    }

    /**
     * Shows text, or emptyText when text is empty, for a long or a short time.
     */
    public void showToast(CharSequence text, boolean longTime, String emptyText) {
        CharSequence shown = TextUtils.isEmpty(text) ? emptyText : text;
        Toast.makeText(mContext, shown, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
