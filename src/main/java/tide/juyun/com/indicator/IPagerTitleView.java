/*
 * One channel title of a CommonNavigator. The navigator tells it when it becomes the selected
 * title or stops being it, and, while the pager moves, how far it is entering (becoming selected)
 * or leaving, from 0 to 1, so it can fade its colour, scale or clip.
 */
package tide.juyun.com.indicator;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
