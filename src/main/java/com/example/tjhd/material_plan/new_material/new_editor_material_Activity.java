/*
 * Lets the user create a material entry or edit one, through a form with name, spec, brand, unit,
 * quantity, unit price, remark and an optional image. When the intent's "type" is not "new", the
 * form is filled from the record's JSON. onCreate binds the views and attaches watchers that limit
 * quantity and price to two decimals, then fills the form, then wires the click handlers. Saving
 * requires a name and uploads a locally picked image first, on a worker thread. save_material then
 * builds the JSON record and its amount, stores it in the public static material_item_data field,
 * and finishes with result code 2 for a new entry or 3 plus the position for an edit. The image
 * view's drawable doubles as state: the add-picture drawable means there is no image.
 */
package com.example.tjhd.material_plan.new_material;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.R;
import com.example.tjhd.imagepicker.GlideLoader;
import com.example.tjhd.material_plan.constructor.material_item_data;
import com.example.tjhd.my_activity.activity.ShowImageActivity;
import com.example.tjhd.project_details.construction_process.progress.constructor.task_item;
import com.example.tjhd.project_details.upload_file.Upload_file_Management;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class new_editor_material_Activity extends BaseActivity implements BaseInterface {

    private ImageView mFinish, mImageview, mImageview_delete;
    private TextView mTv_title;
    private EditText mTv_name, mTv_ggxh, mTv_pp, mTv_dw, mTv_dj, mTv_bz, mTv_sl;
    private Button mButton;
    /**
     * "new" selects creation mode; initData treats any other value as editing an existing record.
     */
    private String mType = "";
    /**
     * Holds one of three forms: empty when there is no image, a full remote URL built in initData
     * for an edited record's image, or a local file path returned by the picker. The save button
     * branches on which form it holds.
     */
    private String mImageview_url = "";
    /**
     * Formats the amount with at least one integer digit and exactly two decimals, so 37.5 becomes
     * "37.50".
     */
    private final DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Copied unchanged from the edited record into the saved one, and false for a new entry.
     */
    private boolean isselect = false;
    /**
     * Index of the edited record from the intent, sent back with result code 3.
     */
    private int mBj_position = 0;
    /**
     * Written by save_material just before finish, so it outlives the activity as the last saved
     * record. In initData a local variable of the same name hides it.
     */
    public static material_item_data material_item_data;

    /**
     * Crops to fill the view, skips animation, decodes as RGB_565 to use half the memory of
     * ARGB_8888, and shows the placeholder while loading and the error drawable on failure.
     */
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop().dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_image_default)
            .error(R.drawable.fragment_data_list_item_nodata);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_editor_material);
        initView();
        initData();
        initViewOper();
    }

    @Override
    public void initView() {
        mFinish = (ImageView) findViewById(R.id.activity_new_editor_material_finish);
        mTv_title = (TextView) findViewById(R.id.activity_new_editor_material_title);
        mTv_name = (EditText) findViewById(R.id.activity_new_editor_material_name);
        mTv_ggxh = (EditText) findViewById(R.id.activity_new_editor_material_ggxh);
        mTv_pp = (EditText) findViewById(R.id.activity_new_editor_material_pp);
        mTv_dw = (EditText) findViewById(R.id.activity_new_editor_material_dw);
        mTv_sl = (EditText) findViewById(R.id.activity_new_editor_material_sl);
        mTv_dj = (EditText) findViewById(R.id.activity_new_editor_material_dj);
        mTv_bz = (EditText) findViewById(R.id.activity_new_editor_material_bz);
        mImageview = (ImageView) findViewById(R.id.activity_new_editor_material_imageview);
        mImageview_delete = (ImageView) findViewById(R.id.activity_new_editor_material_imageview_delete);
        mButton = (Button) findViewById(R.id.activity_new_editor_material_button);

        // Shared flags, with index 0 for quantity and index 1 for price; they sit in an array so
        // the anonymous watchers can write them. Each flag is set in onTextChanged and acted on in
        // afterTextChanged.
        final boolean[] bj = {false, false};

        //采购数量
        mTv_sl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the dot plus the digits after it. For "12.345" that is 6 minus 2,
                    // which is 4, meaning three decimals, so the flag is set; two decimals or
                    // fewer give at most 3.
                    int decimal = s.length() - s.toString().lastIndexOf(".");
                    if (decimal >= 4) {
                        bj[0] = true;
                    } else {
                        bj[0] = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                if (bj[0]) {
                    // Drops the last character, which is the digit just typed when typing at the
                    // end. setText runs the watcher again with the shorter text, which clears the
                    // flag. The cursor is moved back to the end because setText puts it at the
                    // start.
                    mTv_sl.setText(s.toString().substring(0, s.toString().length() - 1));
                    mTv_sl.setSelection(mTv_sl.getText().length());
                }
                if (s.toString().startsWith(".")) {
                    // A leading dot gets a zero in front, so ".5" becomes "0.5".
                    mTv_sl.setText("0" + s);
                    mTv_sl.setSelection(mTv_sl.getText().length());
                }
            }
        });

        //采购单价
        mTv_dj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    int decimal = s.length() - s.toString().lastIndexOf(".");
                    if (decimal >= 4) {
                        bj[1] = true;
                    } else {
                        bj[1] = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                if (bj[1]) {
                    mTv_dj.setText(s.toString().substring(0, s.toString().length() - 1));
                    mTv_dj.setSelection(mTv_dj.getText().length());
                }
                if (s.toString().startsWith(".")) {
                    mTv_dj.setText("0" + s);
                    mTv_dj.setSelection(mTv_dj.getText().length());
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = act.getIntent();
        mType = intent.getStringExtra("type");
        if (mType.equals("new")) {
            mTv_title.setText("新建材料");
            mImageview.setImageResource(R.drawable.icon_addpic_unfocused);
            mImageview_delete.setVisibility(View.GONE);
            isselect = false;
        } else {
            mTv_title.setText("编辑材料");

            // Reads the record passed in the intent. The same record also supplies the quantity
            // through getNumber below, outside the JSON.
            material_item_data material_item_data = (material_item_data) intent.getSerializableExtra("material_item_data");
            mBj_position = intent.getIntExtra("position", 0);
            isselect = material_item_data.isIsselect();
            String json = material_item_data.getJson();
            String name = "", brand_name = "", spec = "", unit = "", price = "", remark = "", image = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                // name and brand_name have no fallback, so if either is missing the outer catch is
                // reached and every later field stays empty.
                name = jsonObject.getString("name");
                brand_name = jsonObject.getString("brand_name");
                try {
                    // A record without "spec" may carry the same value under "stander"; if both
                    // are missing, the outer catch is reached.
                    spec = jsonObject.getString("spec");
                } catch (JSONException e) {
                    spec = jsonObject.getString("stander");
                }
                try {
                    // The unit comes from "unit", and from "used_unit" when "unit" is absent or
                    // empty. Neither path ever reaches the outer catch.
                    unit = jsonObject.getString("unit");
                    if (unit.equals("")) {
                        // without used_unit the unit stays empty
                        try {
                            unit = jsonObject.getString("used_unit");
                        } catch (JSONException e1) {
                        }
                    }
                } catch (JSONException e) {
                    // without used_unit either the unit stays empty
                    try {
                        unit = jsonObject.getString("used_unit");
                    } catch (JSONException e1) {
                    }
                }
                try {
                    // Tries "budget_price_tax", then "used_price", then "price". Only a failure of
                    // the last one reaches the outer catch, and that skips the image and remark.
                    price = jsonObject.getString("budget_price_tax");
                } catch (JSONException e) {
                    try {
                        price = jsonObject.getString("used_price");
                    } catch (JSONException e1) {
                        price = jsonObject.getString("price");
                    }
                }
                try {
                    image = jsonObject.getString("image");
                } catch (JSONException e) {
                    image = "";
                }
                try {
                    remark = jsonObject.getString("remark");
                    // getString returns the text "null" for a JSON null, so that text is turned
                    // into an empty remark.
                    if (remark.equals("null")) {
                        remark = "";
                    }
                } catch (JSONException e) {
                    remark = "";
                }
            } catch (JSONException e) {
                // fields not read so far stay empty
            }

            mTv_name.setText(name);
            mTv_ggxh.setText(spec);
            mTv_pp.setText(brand_name);
            mTv_dw.setText(unit);
            mTv_dj.setText(price);
            mTv_bz.setText(remark);
            mTv_sl.setText(material_item_data.getNumber());

            if (image.equals("")) {
                mImageview_url = "";
                mImageview.setImageResource(R.drawable.icon_addpic_unfocused);
                mImageview_delete.setVisibility(View.GONE);
            } else {
                // The host prefix is added so the save button recognises the image as remote by
                // its leading "http" and strips the prefix back to the stored relative key.
                mImageview_url = "https://files.example/" + image;
                Glide.with(act).load("https://files.example/" + image)
                        .apply(mOptions)
                        .into(mImageview);
                mImageview_delete.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void initViewOper() {
        //删除图片
        mImageview_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageview_url = "";
                mImageview.setImageResource(R.drawable.icon_addpic_unfocused);
                mImageview_delete.setVisibility(View.GONE);
            }
        });

        //选择或预览图片
        mImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares constant states to tell whether the view still shows the add-picture
                // resource. A loaded image has a different state, so tapping it opens the preview
                // instead.
                Drawable ex = mImageview.getDrawable();
                Drawable f = getResources().getDrawable(R.drawable.icon_addpic_unfocused);
                Drawable.ConstantState ex_c = ex.getConstantState();
                Drawable.ConstantState f_c = f.getConstantState();
                if (ex_c.equals(f_c)) {
                    // Opens the picker for one image, with no camera and no video. Request code 1
                    // is matched in onActivityResult.
                    ImagePicker.getInstance().setTitle("示例应用").showCamera(false).showImage(true)
                            .showVideo(false).setMaxCount(1).setImageLoader(new GlideLoader())
                            .start(act, 1);
                } else {
                    Intent intent = new Intent(act, ShowImageActivity.class);
                    // The preview receives whichever form the URL holds: a remote URL or a local
                    // file path.
                    intent.putExtra("url", mImageview_url);
                    startActivity(intent);
                }
            }
        });

        //返回
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name is the only required field; every other field may be saved empty.
                String name = mTv_name.getText().toString().trim();
                if (name.equals("")) {
                    ToastUi.getToastEmail().ToastShow_textview(act, null, "请输入材料名称");
                    return;
                }
                // The progress dialog is dismissed in save_material, which every branch below ends
                // in.
                Util.showdialog(act, "保存中...");
                if (mImageview_url.equals("")) {
                    save_material(name, mImageview_url);
                } else {
                    if (mImageview_url.substring(0, 4).equals("http")) {
                        // A remote image is not uploaded again. Stripping the host leaves the
                        // relative key in the same form initData read from "image".
                        mImageview_url = mImageview_url.replace("https://files.example/", "");
                        save_material(name, mImageview_url);
                    } else {
                        // A local path is uploaded off the main thread first, and only the
                        // uploaded file's URL is saved.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                File paths = new File(mImageview_url);
                                List<task_item.FileBean> fileBeans = new ArrayList<>();
                                fileBeans.add(new task_item.FileBean(mImageview_url, "jpg", paths.getName()));
                                Upload_file_Management upload_file_management = new Upload_file_Management(act);
                                upload_file_management.GetSignature(fileBeans);
                                upload_file_management.setOnUploadClickListener(new Upload_file_Management.OnUploadClickListener() {
                                    @Override
                                    public void onUploadClick(int bj, List<task_item.FileBean> fileBeans1) {
                                        // Code 200 means the upload succeeded, and save_material
                                        // runs once per returned file, which is once with the
                                        // single picked image. On any other code the material is
                                        // still saved, but with no image.
                                        if (bj == 200) {
                                            for (int j = 0; j < fileBeans1.size(); j++) {
                                                save_material(name, fileBeans1.get(j).getUrl());
                                            }
                                        } else {
                                            save_material(name, "");
                                        }
                                    }
                                });
                            }
                        }.start();
                    }
                }
            }
        });
    }

    private void save_material(String name, String image) {
        // Reads every field at the moment of saving, so edits made while an upload runs are
        // included.
        String brand_name = mTv_pp.getText().toString().trim();
        String spec = mTv_ggxh.getText().toString().trim();
        String unit = mTv_dw.getText().toString().trim();
        String price = mTv_dj.getText().toString().trim();
        String remark = mTv_bz.getText().toString().trim();
        String number = mTv_sl.getText().toString().trim();

        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("brand_name", brand_name);
            object.put("spec", spec);
            object.put("unit", unit);
            object.put("budget_price_tax", price);
            object.put("remark", remark);
            object.put("image", image);
        } catch (JSONException e) {

        }
        String amount = "";
        // An amount is computed only when both price and quantity are filled in with numbers;
        // otherwise it stays empty. The watchers don't check the text an edited record loads
        // (a JSON null price reads as "null"), so a value Double.parseDouble refuses is skipped.
        if (!price.equals("") && !number.equals("")) {
            try {
                // Price "12.5" and quantity "3" give 37.5, which df formats as "37.50".
                double mul = mul(Double.parseDouble(price), Double.parseDouble(number));
                amount = df.format(mul);
            } catch (NumberFormatException e) {
            }
        }

        // The record carries the JSON text, the quantity and the amount. The unit is also set on
        // it directly, outside the JSON.
        material_item_data = new material_item_data(object.toString(), number, amount);
        material_item_data.setUnit(unit);
        material_item_data.setIsselect(isselect);
        // Result code 2 marks a new entry; code 3 with the position marks which record was
        // replaced.
        if (mType.equals("new")) {
            setResult(2);
        } else {
            Intent intent = new Intent();
            intent.putExtra("position", mBj_position);
            setResult(3, intent);
        }
        Util.dialog_dismiss();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick from the request started with code 1 is handled; a cancelled pick
        // leaves the image unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            // Keeps the last returned path; with a maximum count of 1 that is the only one.
            for (int i = 0; i < images.size(); i++) {
                mImageview_url = images.get(i);
            }
            Glide.with(act).load("file://" + mImageview_url)
                    .apply(mOptions)
                    .into(mImageview);
            mImageview_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses BigDecimal on each value's decimal string, so 1.005 stays exactly 1.005. Times 3 that
     * gives 3.015, which rounds HALF_UP to 3.02.
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
