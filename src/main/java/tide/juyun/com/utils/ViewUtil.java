/*
 * Provides helpers that check whether a scrollable view sits at its top, scroll it back there, and
 * search a view tree for a view of one exact class. The first two branch on the concrete widget
 * type. Unknown types count as being at the top for the check and are ignored by the scroll.
 */
package tide.juyun.com.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import tide.juyun.com.ui.view.doublescrollview.DSRefView;

public class ViewUtil {

    public static boolean isScrollToTop(View view)
    {

        if (view instanceof ListView)
        {

            // At the top only when the first adapter item is the first visible one and its top is
            // not above the top padding, so a partly scrolled first row does not count. An empty
            // list counts as at the top.
            if (((ListView)view).getFirstVisiblePosition()==0 && (((ListView)view).getChildCount()==0 || ((ListView)view).getChildAt(0).getTop()>=((ListView)view).getPaddingTop()))
            {
                return true;
            }else {

                return false;
            }

        }else if (view instanceof RecyclerView)
        {

            // canScrollVertically(-1) asks whether the view can still move upward, so false means
            // it is already at the top.
            return !((RecyclerView)view).canScrollVertically(-1);

        }else if (view instanceof ScrollView)
        {

            int scrollY = ((ScrollView) view).getScrollY();


            if (scrollY == 0)
            {
                return true;
            }else {

                return false;
            }

        }else if (view instanceof DSRefView)
        {


            // For this view the answer is whatever isReleaseTouch reports, not a scroll position.
            return ((DSRefView)view).isReleaseTouch();

        }

        // Any other type, and also null, since instanceof fails for it, is treated as at the top.
        return true;

    }

    public static void scrollToTop(View scrollView)
    {

        if (scrollView instanceof ScrollView)
        {

            ((ScrollView)scrollView).smoothScrollTo(0,0);

        }else if (scrollView instanceof ListView){

            ((ListView)scrollView).setSelection(0);

        }

    }

    /**
     * Depth-first pre-order search that compares exact classes, so subclasses do not match. It
     * returns the first match in child order, or null. startView must not be null.
     */
    public static<T> T findView(View startView, Class<T> tClass)
    {

        if (startView.getClass()==tClass){
            return (T) startView;
        }

        if (startView instanceof ViewGroup)
        {

            for (int i=0;i<((ViewGroup)startView).getChildCount();i++){

                T ret = findView(((ViewGroup)startView).getChildAt(i), tClass);

                if (ret!=null)
                {
                    return ret;
                }

            }

        }

        return null;

    }

}
