// Stand-in for com.bigkoo.pickerview (listener.CustomListener): called once with the view
// inflated from the layout given to OptionsPickerBuilder.setLayoutRes, so the caller can wire
// its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
