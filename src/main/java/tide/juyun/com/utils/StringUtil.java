/*
 * Text helpers: a non-empty check, JSON into a bean (as Utils.fromJson) and a random whole number
 * in a range.
 */
package tide.juyun.com.utils;

import java.util.Random;

public class StringUtil {

    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0 && !"null".equalsIgnoreCase(text.trim());
    }

    public static Object fromJson(String json, Class<?> clazz) {
        return Utils.fromJson(json, clazz);
    }

    /**
     * A random number from min to max, both included.
     */
    public static int getRandomNumber(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + new Random().nextInt(max - min + 1);
    }
}
