/*
 * Derives a daily code from a mobile number. It hashes the number with fixed text and the yyyyMMdd
 * date, rearranges the hash digits the same way getLiveUrl does, and hashes again with the
 * start-of-day timestamp. It returns the Base64 of a query string holding that timestamp and a
 * five-character check. The result stays the same for a given number throughout a calendar day in
 * the default time zone.
 */
package tide.juyun.com.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;

public class getSmsCode {

    private static MessageDigest md5 = null;

    static {
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    // 单参数md5加密方法
    public static synchronized String getMd5(String s) {

        byte b[] = md5.digest(s.getBytes());

        int i;

        StringBuilder builder = new StringBuilder(40);

        for (byte value : b) {

            i = value;
            if (i < 0) {
                i += 256;
            }
            if (i >> 4 == 0) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(i));
        }

        return builder.toString();
    }

    public static String getCode(String mobile) throws UnsupportedEncodingException {


        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(new Date());// 当前时间

        String a = "Tide";

        String aa;

        String v = getMd5(mobile + a + date);
        // ff gets the same 18-character layout as in getLiveUrl: 6 characters, then 12, 13, 14
        // reversed, then 25 to 28, then 30 down to 26.
        String f = v.substring(0, 2) + v.substring(4, 8);
        String l = "";
        for (int i = 0; i < 3; i++) {
            String ii = v.substring(14 - i, 15 - i);
            l += ii;
        }
        String ll = "";
        for (int j = 0; j < 5; j++) {
            String ii = v.substring(30 - j, 31 - j);
            ll += ii;
        }
        String ff = f + l + v.substring(25, 29) + ll;


        Date dd = null;
        try {
            // Parsing the formatted date back gives midnight of the current day, so t is the same
            // for every call on that day.
            dd = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String t = dd.getTime() / 1000 + "";
        String s2 = getMd5("tide" + t + ff);
        String h = s2.substring(4, 5) + s2.substring(16, 17) + s2.substring(31, 32) + s2.substring(17, 18) + s2.substring(8, 9);


        // Unlike getLiveUrl, there is no id in the string, no letter substitution, and the '='
        // padding is kept.
        aa = "t=" + t + "&a=tide&v=" + h;
        s2 = aa;
        System.out.println(aa);

        byte[] aBytes = Base64.encodeBase64(s2.getBytes("UTF-8"));



        String aString = new String(aBytes);


        return aString;
    }


    public static void main(String[] args) throws ParseException, UnsupportedEncodingException {


    }
}
