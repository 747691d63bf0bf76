// Stand-in for com.bigkoo.pickerview (listener.OnOptionsSelectListener): receives the chosen
// index at each level (0 for levels the picker does not have) when OptionsPickerView.returnData
// is called.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
