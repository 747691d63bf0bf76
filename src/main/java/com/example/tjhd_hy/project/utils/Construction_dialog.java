package com.example.tjhd_hy.project.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.example.base.Util;
import com.example.tjhd.R;

/**
 * Asks how to open a construction drawing: its CAD file (dwg) or the PDF made from it (pdf, shown
 * only when there is one); either opens in a viewer app, cancel closes the dialog. name, when
 * given, titles the dialog.
 */
public class Construction_dialog extends Dialog {
    private final Context mContext;
    private final String mDwg;
    private final String mPdf;
    private final String mName;

    public Construction_dialog(Context context, String dwg, String pdf, String name, String id) {
        super(context);
        this.mContext = context;
        // Null becomes "", so the isEmpty checks below never see null.
        this.mDwg = dwg == null ? "" : dwg;
        this.mPdf = pdf == null ? "" : pdf;
        this.mName = name == null ? "" : name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.construction_dialog);
        TextView title = findViewById(R.id.construction_dialog_title);
        TextView dwg = findViewById(R.id.construction_dialog_dwg);
        TextView pdf = findViewById(R.id.construction_dialog_pdf);
        TextView cancel = findViewById(R.id.construction_dialog_cancel);
        // An empty name keeps the layout's own title.
        if (!mName.isEmpty()) {
            title.setText(mName);
        }
        // Only the pdf option hides. The dwg option always shows, and open handles an empty dwg
        // address.
        pdf.setVisibility(mPdf.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        dwg.setOnClickListener(v -> open(mDwg));
        pdf.setOnClickListener(v -> open(mPdf));
        cancel.setOnClickListener(v -> dismiss());
    }

    private void open(String address) {
        // Dismisses first, so the dialog closes whether or not a viewer opens. An empty address
        // shows "图纸地址为空".
        dismiss();
        if (address.isEmpty()) {
            Util.showToast(mContext, "图纸地址为空");
            return;
        }
        try {
            // Uri.parse does no validation. With no app able to view the address, a toast is shown
            // instead of a crash.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
        } catch (ActivityNotFoundException e) {
            Util.showToast(mContext, "没有可打开该文件的应用");
        }
    }
}
