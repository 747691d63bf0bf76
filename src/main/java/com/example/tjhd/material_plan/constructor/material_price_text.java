/*
 * Fills a TextView with three styled pieces of price text in a fixed order. text1 is plain, text2
 * is grey with a strike-through line, and text3 is emphasised. The styling comes from
 * ClickableSpan subclasses whose click handlers are empty. Their paint changes apply each time the
 * text is drawn.
 */
package com.example.tjhd.material_plan.constructor;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.example.tjhd.R;

public class material_price_text {
    /**
     * Clears txt before appending, so repeated calls replace the old text rather than adding to
     * it. str_color must not be null, because it is compared during drawing.
     */
    public static void price_text(String text1,String text2,String text3,boolean mBoolean,TextView txt,Context mContext,String str_color){

        txt.setText("");
        SpannableString span1 = new SpannableString(text2);
        span1.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Runs at draw time, so the colour comes from mContext's resources whenever the
                // view redraws.
                ds.setColor(mContext.getResources().getColor(R.color.color_FF999999));
                ds.setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //显示删除线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }

        }, 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString span2 = new SpannableString(text3);
        span2.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // An empty str_color selects the orange bold style. Any other value, whatever its
                // content, selects grey and leaves the weight unchanged.
                if(str_color.equals("")){
                    ds.setColor(mContext.getResources().getColor(R.color.color_FFFF8F35));
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }else {
                    ds.setColor(mContext.getResources().getColor(R.color.grey));

                }

                ds.setUnderlineText(false);


                if (mBoolean){
                    // Converts 14 sp to pixels using the scale factor. For example, a
                    // scaledDensity of 2.0 gives a paint size of 28 px.
                    ds.setTextSize(14 * mContext.getResources().getDisplayMetrics().scaledDensity);
                }


            }

            @Override
            public void onClick(View widget) {

            }

        }, 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // text1 gets no span, so it keeps the TextView's own style.
        SpannableString span = new SpannableString(text1);
        txt.append(span);
        txt.append(span1);
        txt.append(span2);
        txt.setMovementMethod(LinkMovementMethod.getInstance());     //一定要设置这个属性，不然没有点击效果

    }
}
