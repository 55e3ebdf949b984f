/*
 * The bottom tab shown when the server's tab list gives nothing for a position (no list, an empty
 * list, or a position past its end): a blank page with the hint 暂无内容, so the bottom bar still
 * has a page to switch to.
 */
package tide.juyun.com.ui.fragment;

import tide.juyun.com.base.BaseFragment;

import calberia.app.zsqd.R;

public class DefaultFragment extends BaseFragment {

    @Override
    public int setLayoutId() {
        return R.layout.fragment_default;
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
}
