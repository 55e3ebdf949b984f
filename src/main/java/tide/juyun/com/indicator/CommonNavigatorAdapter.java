/*
 * What a CommonNavigator shows: the number of channels, the title view of each, the indicator
 * (or null for none) and, in adjust mode, each title's share of the width (1 by default).
 */
package tide.juyun.com.indicator;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
