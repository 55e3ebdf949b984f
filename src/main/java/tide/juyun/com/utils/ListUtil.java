/*
 * Null-safe emptiness checks for lists.
 */
package tide.juyun.com.utils;

import java.util.Collection;

public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        // A null collection counts as empty, so isNotEmpty(null) is false rather than a
        // NullPointerException.
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
