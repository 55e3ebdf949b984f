/*
 * One row of the listening part's BaseQuickAdapter: caches the views looked up by id, sets texts
 * and visibility, and registers child views whose taps listener.OnItemChildClickListener reports.
 */
package listen.juyun.com.brvahelper;

import android.view.View;

public class BaseViewHolder extends com.chad.librarywl.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
