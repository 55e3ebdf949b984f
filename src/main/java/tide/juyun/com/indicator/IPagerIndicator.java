/*
 * The mark under (or over) the selected channel title of a CommonNavigator, for example
 * LinePagerIndicator. The navigator gives it the bounds of every title and of every title's text,
 * in the coordinates of the strip's content, and then forwards the pager's scroll events, from which
 * it draws itself between the two titles involved.
 */
package tide.juyun.com.indicator;

import android.graphics.RectF;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<RectF> titleBounds, List<RectF> contentBounds);
}
