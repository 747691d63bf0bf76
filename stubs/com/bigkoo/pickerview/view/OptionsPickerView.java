// Stand-in for com.bigkoo.pickerview (view.OptionsPickerView): a bottom dialog with the caller's
// custom layout on top and one NumberPicker column per option level below it (one level, or
// three linked levels where each column lists the children of the choice to its left).
// returnData() hands the chosen indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog mDialog;
    private final OnOptionsSelectListener mListener;
    private final NumberPicker[] mColumns = new NumberPicker[3];
    private final int[] mSelectOptions;
    private List<T> mOptions1 = Collections.emptyList();
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, int contentTextSize, int[] selectOptions) {
        mListener = listener;
        mSelectOptions = selectOptions;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) customListener.customLayout(custom);
        }
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < mColumns.length; i++) {
            NumberPicker column = new NumberPicker(context);
            column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            column.setWrapSelectorWheel(false);
            // Below Android 10 the text size is ignored, because NumberPicker.setTextSize needs
            // API 29, while the library applies it on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) column.setTextSize(textPx);
            final int level = i;
            column.setOnValueChangedListener((picker, oldVal, newVal) -> onColumnChanged(level));
            mColumns[i] = column;
            columns.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(columns);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1 == null ? Collections.<T>emptyList() : options1;
        mOptions2 = options2;
        mOptions3 = options3;
        fill(0, mOptions1, mSelectOptions[0]);
        fillChildren(mSelectOptions[1], mSelectOptions[2]);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void returnData() {
        if (mListener == null) return;
        mListener.onOptionsSelect(indexOf(0), indexOf(1), indexOf(2), null);
    }

    private int indexOf(int level) {
        NumberPicker column = mColumns[level];
        return column.getVisibility() == View.VISIBLE ? column.getValue() : 0;
    }

    private void onColumnChanged(int level) {
        if (level == 0) fillChildren(0, 0);
        else if (level == 1) fillThird(0);
    }

    private void fillChildren(int select2, int select3) {
        int i1 = indexOf(0);
        fill(1, mOptions2 != null && i1 < mOptions2.size() ? mOptions2.get(i1) : null, select2);
        fillThird(select3);
    }

    private void fillThird(int select3) {
        int i1 = indexOf(0), i2 = indexOf(1);
        List<T> third = null;
        if (mOptions3 != null && i1 < mOptions3.size() && mOptions3.get(i1) != null && i2 < mOptions3.get(i1).size()) {
            third = mOptions3.get(i1).get(i2);
        }
        fill(2, third, select3);
    }

    /** Shows items in the column at level (hidden when there are none) and selects select. */
    private void fill(int level, List<T> items, int select) {
        NumberPicker column = mColumns[level];
        if (items == null || items.isEmpty()) {
            column.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        // Labels come from toString only, whereas the library shows getPickerViewText() for items
        // that implement IPickerViewData.
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(labels.length - 1);
        column.setDisplayedValues(labels);
        column.setValue(Math.max(0, Math.min(select, labels.length - 1)));
        column.setVisibility(View.VISIBLE);
    }
}
