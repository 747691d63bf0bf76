package com.example.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import com.example.tjhd.yunxin.bean.CenteredImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Text of the chat: emoji tags shown as their pictures, search words highlighted. */
public class SpannableUtils {
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]+\\]");

    private SpannableUtils() {
    }

    /**
     * The text with each known emoji tag (such as "[微笑]", see EmojiUtils) drawn as its picture,
     * width by height pixels, centred on the line; unknown tags stay text.
     */
    public static SpannableString getSpanString(String text, Context context, int width, int height) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher m = TAG.matcher(spannable);
        while (m.find()) {
            Integer drawable = EmojiUtils.emotionsKeyString.get(m.group());
            if (drawable == null) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
            if (bitmap == null) {
                continue;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true);
            spannable.setSpan(new CenteredImageSpan(context, scaled), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The text with every occurrence of keyword (exact case) on a background of the colour. */
    public static SpannableString highlightKeyword(String text, String keyword, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (keyword == null || keyword.isEmpty()) {
            return spannable;
        }
        String s = spannable.toString();
        for (int i = s.indexOf(keyword); i >= 0; i = s.indexOf(keyword, i + keyword.length())) {
            spannable.setSpan(new BackgroundColorSpan(color), i, i + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
