/*
 * Checks a mainland China mobile number: 11 digits, starting with 1 and a second digit of 3 to 9.
 */
package tide.juyun.com.utils;

import android.text.TextUtils;

public class CommonUtil {

    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }
}
