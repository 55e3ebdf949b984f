/*
 * Splits a category list into pages of at most eight items and builds one GridView per page. Each
 * grid has the given column width and spacing, and a CategoryGridAdpater over that page's items.
 */
package listen.juyun.com.ui.view;

import android.content.Context;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.adapter.CategoryGridAdpater;
import tide.juyun.com.bean.CategoryBean;

public class NewsGridView {

    private static final String TAG = "NewsGridView";

    // 这个数组就是要分页的GridView
    public List<GridView> getView(Context context,int gvcellWidth,int Heightspacing,int Horizontalspacing,List<CategoryBean> alllist) {

        // 一共有多少个分页的GridView,将分页的GridView放入list集合中
        List<GridView> gridViews = new ArrayList<GridView>();
        List<CategoryBean> childlist = new ArrayList<CategoryBean>();
        for (int i = 0; i < alllist.size(); i++) {
            childlist.add(alllist.get(i));

            // Closes a page after every eighth item or at the last item: 19 items give pages of 8,
            // 8 and 3. An empty list gives no pages.
            if ((i + 1) % 8 == 0 || (i == alllist.size() - 1)) {
                System.out.println("满载了");
                GridView gridView = new GridView(context);
                // AUTO_FIT with STRETCH_COLUMN_WIDTH fits as many gvcellWidth columns as the width
                // allows, then widens them to fill the row.
                gridView.setNumColumns(GridView.AUTO_FIT);
                gridView.setColumnWidth(gvcellWidth);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                gridView.setVerticalSpacing(Heightspacing);
                gridView.setHorizontalSpacing(Horizontalspacing);
                gridView.setCacheColorHint(context.getResources().getColor(R.color.jushi_transparent));
                gridView.setAdapter(new CategoryGridAdpater(context, childlist));
                gridViews.add(gridView);
                // A fresh list keeps the next page's items out of the adapter just built.
                childlist = new ArrayList<>();
            }
        }
       return gridViews;
    }
}
