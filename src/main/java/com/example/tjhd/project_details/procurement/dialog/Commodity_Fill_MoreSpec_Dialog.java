/*
 * Edits a list of spec lines in a dialog. The constructor copies the given lines into mData and
 * always leaves at least one. onCreate hands mData to the adapter and wires close and confirm.
 * Confirm checks every entry of mData, then gives the listener a fresh copy and dismisses.
 */
package com.example.tjhd.project_details.procurement.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.project_details.procurement.dialog.adapter.Commodity_Fill_MoreSpec_Adapter;

import java.util.ArrayList;

/**
 * Lets the user write the specs of a goods item sold "with more specs", one line each (lines
 * can be added and removed). Confirm hands the lines to the listener when every line is filled.
 */
public class Commodity_Fill_MoreSpec_Dialog extends AlertDialog {
    /**
     * This is the dialog's own list, so the caller's list is not touched directly. Confirm checks
     * and returns what this list holds.
     */
    private final ArrayList<String> mData = new ArrayList<>();
    private Commodity_Fill_MoreSpec_Adapter mAdapter;
    private OnMyClickListener mListener;

    /** data: the lines filled before, or null for one empty line; the dialog edits a copy. */
    public Commodity_Fill_MoreSpec_Dialog(@NonNull Context context, ArrayList<String> data) {
        super(context);
        if (data != null) {
            mData.addAll(data);
        }
        // For example, null or an empty list becomes [""], so the dialog opens with one blank line
        // to fill.
        if (mData.isEmpty()) {
            mData.add("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_fill_morespec_dialog);
        // AlertDialog sets these flags by default, and they keep the soft keyboard from opening
        // for inputs inside it. Clearing them lets the spec fields be typed into.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        findViewById(R.id.commodity_fill_morespec_dialog_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog this way skips the listener, so the caller's lines stay as
                // they were.
                dismiss();
            }
        });
        RecyclerView recycler = findViewById(R.id.commodity_fill_morespec_dialog_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Commodity_Fill_MoreSpec_Adapter(getContext());
        mAdapter.updataList(mData);
        recycler.setAdapter(mAdapter);
        Button button = findViewById(R.id.commodity_fill_morespec_dialog_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String line : mData) {
                    // A line made only of spaces counts as empty. The first such line shows the
                    // toast and returns, and the dialog stays open.
                    if (line.trim().equals("")) {
                        Util.showToast(getContext(), "请填写规格");
                        return;
                    }
                }
                if (mListener != null) {
                    // The listener gets a new list, so later changes to mData do not reach the
                    // caller.
                    mListener.onMyClick(new ArrayList<>(mData));
                }
                // The dialog is dismissed even when no listener was set.
                dismiss();
            }
        });
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        this.mListener = listener;
    }

    public interface OnMyClickListener {
        void onMyClick(ArrayList<String> mList);
    }
}
