/*
 * Shows text that may hold emoji written as "[name]" codes: each code whose name is one of the
 * bundled emoji images (assets/emoji/<name>.png) is drawn as that image at the text's size; the
 * rest of the text stays as it is.
 */
package tide.juyun.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {

    private static final Pattern EMOJI = Pattern.compile("\\[([^\\[\\]]{1,10})\\]");

    public static void setTextWithEmoji(Context context, TextView textView, String text) {
        if (text == null) {
            textView.setText("");
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = EMOJI.matcher(text);
        int size = (int) textView.getTextSize();
        while (matcher.find()) {
            Bitmap bitmap = loadEmoji(context, matcher.group(1));
            if (bitmap == null) {
                continue;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    private static Bitmap loadEmoji(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open("emoji/" + name + ".png");
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
            }
        }
    }

    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
