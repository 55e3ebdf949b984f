/*
 * Ties a MagicIndicator to a ViewPager: bind adds a page listener that hands every scroll, selection
 * and state change of the pager to the strip, so a swipe moves the selected title and its
 * indicator. Title taps move the pager through the callers' own click listeners. selePos holds the
 * last selected page: the strip's title taps set it, and every page selection of a bound pager
 * updates it. The overload with a channel index and a context binds the same way; callers pass the
 * index of their audio-book channel, or -1.
 */
package tide.juyun.com.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static int selePos;

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                selePos = position;
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    public static void bind(int channelIndex, Context context, MagicIndicator magicIndicator, ViewPager viewPager) {
        bind(magicIndicator, viewPager);
    }
}
