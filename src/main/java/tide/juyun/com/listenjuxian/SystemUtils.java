/*
 * Formats a time in milliseconds with a pattern of "mm" and "ss" (and "HH"), counting from zero:
 * 75000 with "mm:ss" gives "01:15".
 */
package tide.juyun.com.listenjuxian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SystemUtils {

    public static String formatTime(String pattern, long milli) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format.format(new Date(milli));
    }
}
