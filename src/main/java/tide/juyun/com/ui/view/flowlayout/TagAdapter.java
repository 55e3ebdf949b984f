/*
 * Supplies the tags of a TagFlowLayout: it holds the data list (a null list counts as empty) and
 * the caller's getView builds the view of one tag.
 */
package tide.juyun.com.ui.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
