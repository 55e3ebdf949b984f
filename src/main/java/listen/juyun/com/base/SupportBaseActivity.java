/*
 * Base activity on Fragmentation's SupportActivity whose onCreate drops the title bar, sets the
 * layout from setLayoutId, binds ButterKnife to it and then calls init, initView, initData and
 * initListener in that order.
 */
package listen.juyun.com.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import listen.juyun.com.interfaces.UiOperation;
import listen.juyun.com.utils.Utils;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class SupportBaseActivity extends SupportActivity implements UiOperation {
    protected Context mContext;
    protected Bundle mSavedInstanceState;
    protected Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before anything else so the init hooks can read the saved state later.
        mSavedInstanceState = savedInstanceState;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setLayoutId());
        // Bound after setContentView because ButterKnife looks up views in the inflated layout.
        unbinder = ButterKnife.bind(this);
        init();
        initView();
        initData();
        initListener();
    }

    public <T> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showToast(CharSequence msg) {
        Utils.showToast(getApplicationContext(), msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

}
