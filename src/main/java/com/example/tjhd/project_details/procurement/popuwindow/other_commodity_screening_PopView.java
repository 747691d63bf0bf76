/*
 * Shows a focusable drop-down grid of filter options below an anchor view and reports the picked
 * option's id through the abstract onGridviewOnclick. The grid starts with a single entry whose id
 * is empty; the constructor then posts a goods search request and, when it answers with code 200,
 * appends each {id, name} pair from the data array named by the type argument and refreshes the
 * grid. The entry whose id equals the earlier selection is drawn highlighted. Dismissing the
 * window for any reason, a pick included, fires the optional dismiss listener.
 */
package com.example.tjhd.project_details.procurement.popuwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.utils.Utils_Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drop-down filter of the other-goods list: the product series ("spu") or brands ("brand") that
 * the goods search for the current keyword offers, as a grid headed by "全部" (no filter). A tap
 * hands the chosen id ("" for 全部) to onGridviewOnclick and closes the window.
 */
public abstract class other_commodity_screening_PopView {
    private final Context context;
    private final View anchor;
    private final String selectedId;
    private final String type;
    private final String word;
    private PopupWindow popupWindow;
    /**
     * Index 0 is the empty-id entry added in init and response options are appended after it, so
     * grid positions map straight to this list.
     */
    private final ArrayList<String[]> mItems = new ArrayList<>(); // {id, name}
    private GridAdapter mAdapter;
    private OnclickListener mListener;

    /**
     * @param selectedId the id chosen before ("" for none), shown highlighted
     * @param type       "spu" or "brand"
     * @param word       the search keyword whose goods the options come from
     */
    public other_commodity_screening_PopView(Context context, View anchor, String selectedId, String type, String word) {
        this.context = context;
        this.anchor = anchor;
        // Null becomes empty so the equals check in getView never meets null; with no earlier
        // choice the empty-id first entry is highlighted.
        this.selectedId = selectedId == null ? "" : selectedId;
        this.type = type;
        this.word = word == null ? "" : word;
        // init runs inside the constructor, so the request is already sent before a caller can
        // call show or set the dismiss listener.
        init();
    }

    private void init() {
        View layout = LayoutInflater.from(context).inflate(R.layout.other_commodity_screening_popview, null);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        GridView grid = layout.findViewById(R.id.other_commodity_screening_popview_grid);
        mItems.add(new String[]{"", "全部"});
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The callback gets the item's id, not its name; picking the first entry passes the
            // empty string.
            onGridviewOnclick(view, mItems.get(position)[0]);
            // Closing after the callback means the dismiss listener runs after the caller has
            // handled the choice.
            dismiss();
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so a touch outside the
        // window closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(() -> {
            if (mListener != null) {
                mListener.OnDismissListener();
            }
        });
        loadOptions();
    }

    /** Asks the goods search for the options of this filter. */
    private void loadOptions() {
        Map<String, String> map = new HashMap<>();
        // An empty keyword is left out of the request entirely rather than sent as an empty
        // parameter.
        if (!word.equals("")) {
            map.put("word", word);
        }
        ApiManager.getInstance().create(ApiService.class)
                .postMallTj_Product_GetMallData("MallTj.Product.GetMallData", "App.Category.Search", map, "android", "9d")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        // On any code other than 200 the server message is shown and the grid
                        // keeps just its first entry.
                        if (!Utils_Json.getCode_result(json).equals("200")) {
                            Util.showToast(context, Utils_Json.getCode_msg(json));
                            return;
                        }
                        try {
                            // The type string picks the array key, so "spu" reads data.spu and
                            // "brand" reads data.brand.
                            JSONArray options = new JSONObject(json).getJSONObject("data").getJSONArray(type);
                            for (int i = 0; i < options.length(); i++) {
                                JSONObject option = options.getJSONObject(i);
                                // A JSONException part way through keeps the options already
                                // added: if the third option lacks "name", the first two are still
                                // shown.
                                mItems.add(new String[]{option.getString("id"), option.getString("name")});
                            }
                        } catch (JSONException e) {
                            // No options: only 全部 is offered.
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setMyOnDismissListener(OnclickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnclickListener {
        void OnDismissListener();
    }

    public abstract void onGridviewOnclick(View v, String strId);

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.other_commodity_screening_popview_item, parent, false));
            tv.setText(mItems.get(position)[1]);
            // Compares by id, so the first entry is highlighted when selectedId is empty; rows are
            // reused, so both branches set background and color to clear a row's earlier look.
            boolean selected = mItems.get(position)[0].equals(selectedId);
            tv.setBackgroundResource(selected ? R.drawable.other_commodity_screening_selected_bg : R.drawable.act_send_shape_two_hui);
            tv.setTextColor(Color.parseColor(selected ? "#409DFE" : "#666666"));
            return tv;
        }
    }
}
