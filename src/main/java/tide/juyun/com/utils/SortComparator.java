/*
 * Orders the home adverts by a named key, ascending or descending. "POSTION" is the list position
 * an advert is inserted at.
 */
package tide.juyun.com.utils;

import java.util.Comparator;

import tide.juyun.com.bean.AdvertBean;

public class SortComparator implements Comparator<AdvertBean> {

    public enum SortEnum {
        ASC, DESC
    }

    private final SortEnum sort;
    private final String key;

    public SortComparator(SortEnum sort, String key) {
        this.sort = sort;
        this.key = key;
    }

    @Override
    public int compare(AdvertBean lhs, AdvertBean rhs) {
        int result = 0;
        if ("POSTION".equals(key)) {
            result = Integer.compare(lhs.listposition, rhs.listposition);
        }
        return sort == SortEnum.DESC ? -result : result;
    }
}
