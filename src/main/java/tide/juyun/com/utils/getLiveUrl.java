/*
 * Builds an access token from a live-stream id and a user id. It hashes the ids, rearranges fixed
 * hex digits, hashes them again with the current time in seconds, and packs time, ids and a
 * five-character check into a query string. That string is Base64-encoded, and letters are then
 * replaced at positions picked from the digits of the encoding.
 */
package tide.juyun.com.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;


public class getLiveUrl {

    /**
     * Set once by the static block. If creation fails, only the message is printed and the field
     * stays null.
     */
    private static MessageDigest md5 = null;

    static {
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * Lowercase hex of the MD5 digest, always 32 characters. Negative bytes are shifted by 256,
     * and values below 16 get a leading zero. For example, -1 becomes 255 and then "ff", and 10
     * becomes "0a".
     */
    public static String getMd5(String s) {

        byte b[] = md5.digest(s.getBytes());

        int i;

        StringBuilder builder = new StringBuilder(40);

        for (byte tmp : b) {

            i = tmp;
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

    /**
     * Replaces the one character at 1-based position index. For example, ("abcd", "X", 2) gives
     * "a" + "X" + "cd" = "aXcd". index must lie between 1 and the length.
     */
    public static String replaceSomeWhere(String sourceStr, String destStr, int index) {
        String reString = "";
        String preString = "";
        String sufString = "";

        if (index != 1) {
            preString = sourceStr.substring(0, index - 1);
            sufString = sourceStr.substring(index);

        } else {
            sufString = sourceStr.substring(index);
        }
        reString = preString + destStr + sufString;
        return reString;

    }


    public static String getLiveToken(String zhiboid, String uid) throws UnsupportedEncodingException {

        String t = "" + System.currentTimeMillis() / 1000;

        String v = getMd5(zhiboid + "Tide" + uid);
        String u = "tide" + t;
        // Takes 6 characters here, 3 in reverse (14, 13, 12), and 9 for ll (25 to 28, then 30 down
        // to 26), giving 18 characters for ff.
        String f = v.substring(0, 2) + v.substring(4, 8);
        String l = v.substring(14, 15) + v.substring(13, 14) + v.substring(12, 13);
        String ll = v.substring(25, 29) + v.substring(30, 31) + v.substring(29, 30) + v.substring(28, 29) + v.substring(27, 28) + v.substring(26, 27);
        String ff = f + l + ll;
        String s2 = getMd5(u + ff);
        // The check value is the characters at positions 4, 16, 31, 17 and 8 of the second hash.
        String h = s2.substring(4, 5) + s2.substring(16, 17) + s2.substring(31, 32) + s2.substring(17, 18) + s2.substring(8, 9);


        String str = "t=" + t + "&c=" + zhiboid + "&a=" + uid + "&v=" + h;


        byte[] aBytes = Base64.encodeBase64(str.getBytes("UTF-8"));

        String aString = new String(aBytes);

        aString = aString.replace("=", "|");

        String ss = "";
        String regEx = "[^1-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher ma = p.matcher(aString);
        // Keeps only the digits 1 to 9 in order of appearance. Zeros, letters and symbols are
        // dropped.
        ss = ma.replaceAll("").trim();

        ArrayList<Integer> list = new ArrayList<Integer>();

        for (int j = 0; j < ss.length(); j++) {
            String p1 = ss.substring(j, j + 1);

            // The list therefore holds at most nine distinct positions, each from 1 to 9.
            if (!list.contains(Integer.parseInt(p1)))//去掉重复数字，保留所有位置第一个数字
            {
                list.add(Integer.parseInt(p1));
            }
        }


        for (int it : list) {
            System.out.println(it);
        }

        // 按原串取字符，替换结果写入 result
        String result = aString;
        // Each letter is read from the unchanged aString and written into result at the same
        // 1-based position. For example, at position 2 a letter at alphabet index 3 becomes index
        // (3 + 4) % 52 = 7. At position 3 it becomes (3 + 3) % 52 = 6. Characters that are not
        // letters are left unchanged.
        for (int aList : list) {
            if (aList % 2 == 0) {
                String strategyA = aString.substring(aList - 1, aList);

                if ("abcdefghigklmnopqrstuvwxyzABCDEFGHIGKLMNOPQRSTUVWXYZ".indexOf(strategyA) != -1) {
                    int nn = (("abcdefghigklmnopqrstuvwxyzABCDEFGHIGKLMNOPQRSTUVWXYZ").indexOf(strategyA) + aList * aList) % 52;
                    result = replaceSomeWhere(result, "abcdefghigklmnopqrstuvwxyzABCDEFGHIGKLMNOPQRSTUVWXYZ".substring(nn, nn + 1), aList);
                }
            } else {
                String strategyB = aString.substring(aList - 1, aList);

                if ("abcdefghigklmnopqrstuvwxyzABCDEFGHIGKLMNOPQRSTUVWXYZ".indexOf(strategyB) != -1) {
                    int nn = (("abcdefghigklmnopqrstuvwxyzABCDEFGHIGKLMNOPQRSTUVWXYZ").indexOf(strategyB) + aList) % 52;
                    result = replaceSomeWhere(result, "abcdefghigklmnopqrstuvwxyzABCDEFGHIGKLMNOPQRSTUVWXYZ".substring(nn, nn + 1), aList);
                }
            }
        }


        return result;
    }

}
