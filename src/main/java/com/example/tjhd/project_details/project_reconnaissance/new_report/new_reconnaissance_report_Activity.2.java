package com.example.tjhd.project_details.project_reconnaissance.new_report;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.NoScrollViewPager;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_fwxc;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_tsyq;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_wysm;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_xfyq;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_zqzw;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the five tabs of a survey report. Each tab's rows live in one of the mDatas_* lists, and
 * parsing_json rebuilds those lists.
 */
public class new_reconnaissance_report_Activity extends BaseActivity implements BaseInterface {

    /**
     * survey_id starts as "0". It is part of the SharedPreferences file name used to restore the
     * last tab and position, so the value matters before a report exists.
     */
    private String mproject_id, survey_id = "0";//项目id、报告id
    private String mEid = "", mPrj_address = "";//eid、项目地址
    private String mtype;
    private fragment_fwxc fragment_fwxc;
    private fragment_zqzw fragment_zqzw;
    private fragment_wysm fragment_wysm;
    private fragment_xfyq fragment_xfyq;
    private fragment_tsyq fragment_tsyq;
    public NoScrollViewPager viewPager;

    /**
     * These lists are replaced with new instances on each parse, never cleared in place. Anything
     * holding an older list reference will not see the new rows.
     */
    public ArrayList<fwxc_data_classes> mDatas_fwxc;
    public ArrayList<fwxc_data_classes> mDatas_zqzw;
    public ArrayList<fwxc_data_classes> mDatas_wysm;
    public ArrayList<fwxc_data_classes> mDatas_xfyq;
    public ArrayList<fwxc_data_classes> mDatas_tsyq;

    // Builds the item lists of every tab from the survey JSON, then refreshes the fragments
    private void parsing_json(String jsonString) {
        // If the response can't be parsed or has no "survey_site", survey_site stays "". A "new"
        // report then gets the blank template below instead of the filled one.
        String survey_site = "";
        JSONObject data = null;
        try {
            JSONObject jsonResponse = new JSONObject(jsonString);
            data = jsonResponse.getJSONObject("data");
            survey_site = data.getString("survey_site");
        } catch (JSONException e) {
        }


        //已填写
        if (mtype.equals("new") && !survey_site.equals("") || mtype.equals("adapter")) {
            // Each tab is built inside its own try. A JSONException, such as a missing key in
            // data.getString, stops only that tab's list, and the rows added before the failure
            // stay in it.
            try {
                mDatas_fwxc = new ArrayList<>();
                fwxc_data_classes title0 = new fwxc_data_classes(0, "项目说明", "", "", false);
                mDatas_fwxc.add(title0);
                fwxc_data_classes item0 = new fwxc_data_classes(2, "项目地址", "必填，请输入项目地址", new_conversion_null(data, "address", false), true);
                mDatas_fwxc.add(item0);
                fwxc_data_classes item1 = new fwxc_data_classes(2, "面积(㎡)", "必填，请输入面积", conversion_null(data.getString("area")), true);
                mDatas_fwxc.add(item1);
                fwxc_data_classes item2 = new fwxc_data_classes(1, "项目所属区域", "必选", conversion_null(data.getString("project_area")), true, false);
                mDatas_fwxc.add(item2);
                fwxc_data_classes item3 = new fwxc_data_classes(1, "有无免费使用面积", "必选", conversion(data.getString("has_corridor_free_area"), true), true, false);
                mDatas_fwxc.add(item3);
                // The follow-up rows appear only when the converted answer is "有". This must stay
                // in step with the conversion flag used for item3, or the rows never show.
                if (conversion(data.getString("has_corridor_free_area"), true).equals("有")) {
                    fwxc_data_classes item3_1 = new fwxc_data_classes(3, "免费使用面积区域施工内容_说明", "必填，请输入说明", data.getString("free_area_construct_remark"), true, false);
                    mDatas_fwxc.add(item3_1);
                    ArrayList<fwxc_data_classes.FileBean> Files = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(data.getString("free_area_design_photo"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Stored file paths are relative. The OSS host prefix is prepended here,
                        // and the same pattern repeats for every photo list below.
                        Files.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item4_1 = new fwxc_data_classes(4, "免费使用面积区域设计要求_图片视频", false, Files);
                    mDatas_fwxc.add(item4_1);
                }
                fwxc_data_classes title1 = new fwxc_data_classes(0, "场地说明", "", "", false);
                mDatas_fwxc.add(title1);
                fwxc_data_classes item4 = new fwxc_data_classes(1, "勘查场地性质", "必选", conversion(data.getString("survey_site"), false), true, false);
                mDatas_fwxc.add(item4);
                fwxc_data_classes item5 = new fwxc_data_classes(1, "土建完成", "必选", conversion(data.getString("has_civil_construct_completed"), false), true, true);
                mDatas_fwxc.add(item5);
                if (conversion(data.getString("has_civil_construct_completed"), false).equals("否")) {
                    fwxc_data_classes item5_1 = new fwxc_data_classes(3, "未完成土建及机电施工内容", "必填，请输入内容", data.getString("left_civil_construct_work"), true, false);
                    mDatas_fwxc.add(item5_1);
                }
                fwxc_data_classes item6 = new fwxc_data_classes(1, "有无施工进场影响因素", "必选", conversion(data.getString("if_influence_decoration_start"), true), true, true);
                mDatas_fwxc.add(item6);
                if (conversion(data.getString("if_influence_decoration_start"), false).equals("是")) {
                    fwxc_data_classes item6_1 = new fwxc_data_classes(3, "影响因素", "必填，请输入影响因素", data.getString("influence_factor"), true, false);
                    mDatas_fwxc.add(item6_1);
                }
                fwxc_data_classes item7 = new fwxc_data_classes(1, "拆除完成", "必选", conversion(data.getString("has_demolish_completed"), false), true, true);
                mDatas_fwxc.add(item7);
                if (conversion(data.getString("has_demolish_completed"), false).equals("否")) {
                    fwxc_data_classes item7_1 = new fwxc_data_classes(1, "拆除单位", "必选", conversion_null(data.getString("demolish_unit")), true, false);
                    mDatas_fwxc.add(item7_1);
                    fwxc_data_classes item7_2 = new fwxc_data_classes(3, "拆除说明", "必填，请输入说明", conversion_null(data.getString("demolish_remark")), true, false);
                    mDatas_fwxc.add(item7_2);
                    ArrayList<fwxc_data_classes.FileBean> Files = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(data.getString("demolish_photo"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Files.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item7_3 = new fwxc_data_classes(4, "拆除单位_图片视频", false, Files);
                    mDatas_fwxc.add(item7_3);

                    fwxc_data_classes item7_4 = new fwxc_data_classes(1, "墙面", "必选", conversion_null(data.getString("wall_demolish_type")), true, false);
                    mDatas_fwxc.add(item7_4);
                    // This is a substring test, so any stored value that contains "其他" adds the
                    // remark row, not only an exact match.
                    if (conversion(data.getString("wall_demolish_type"), false).contains("其他")) {
                        fwxc_data_classes item7_5 = new fwxc_data_classes(3, "墙面_说明", "必填，请输入说明", data.getString("wall_demolish_remark"), true, false);
                        mDatas_fwxc.add(item7_5);
                    }
                    ArrayList<fwxc_data_classes.FileBean> Files_1 = new ArrayList<>();
                    JSONArray jsonArray_1 = new JSONArray(data.getString("wall_demolish_photo"));
                    for (int i = 0; i < jsonArray_1.length(); i++) {
                        JSONObject obj = jsonArray_1.getJSONObject(i);
                        Files_1.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item7_6 = new fwxc_data_classes(4, "墙面_图片视频", false, Files_1);
                    mDatas_fwxc.add(item7_6);

                    fwxc_data_classes item7_7 = new fwxc_data_classes(1, "顶面", "必选", conversion_null(data.getString("ceil_type")), true, false);
                    mDatas_fwxc.add(item7_7);
                    if (conversion(data.getString("ceil_type"), false).contains("其他")) {
                        fwxc_data_classes item7_8 = new fwxc_data_classes(3, "顶面_说明", "必填，请输入说明", data.getString("ceil_remark"), true, false);
                        mDatas_fwxc.add(item7_8);
                    }
                    ArrayList<fwxc_data_classes.FileBean> Files_2 = new ArrayList<>();
                    JSONArray jsonArray_2 = new JSONArray(data.getString("ceil_photo"));
                    for (int i = 0; i < jsonArray_2.length(); i++) {
                        JSONObject obj = jsonArray_2.getJSONObject(i);
                        Files_2.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item7_9 = new fwxc_data_classes(4, "顶面_图片视频", false, Files_2);
                    mDatas_fwxc.add(item7_9);

                    fwxc_data_classes item7_10 = new fwxc_data_classes(1, "地面", "必选", conversion_null(data.getString("ground_type")), true, false);
                    mDatas_fwxc.add(item7_10);
                    if (conversion(data.getString("ground_type"), false).contains("其他")) {
                        fwxc_data_classes item7_11 = new fwxc_data_classes(3, "地面_说明", "必填，请输入说明", data.getString("ground_remark"), true, false);
                        mDatas_fwxc.add(item7_11);
                    }
                    ArrayList<fwxc_data_classes.FileBean> Files_3 = new ArrayList<>();
                    JSONArray jsonArray_3 = new JSONArray(data.getString("ground_photo"));
                    for (int i = 0; i < jsonArray_3.length(); i++) {
                        JSONObject obj = jsonArray_3.getJSONObject(i);
                        Files_3.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item7_12 = new fwxc_data_classes(4, "地面_图片视频", false, Files_3);
                    mDatas_fwxc.add(item7_12);
                }
                fwxc_data_classes item8 = new fwxc_data_classes(1, "原结构顶墙面有渗漏", "必选", conversion(data.getString("leak_of_top_wall"), false), true, true);
                mDatas_fwxc.add(item8);

                if (conversion(data.getString("leak_of_top_wall"), false).equals("是")) {
                    fwxc_data_classes item8_1 = new fwxc_data_classes(3, "原结构顶墙面有渗漏_说明", "必填，请输入说明", conversion_null(data.getString("leak_remark")), true, false);
                    mDatas_fwxc.add(item8_1);
                    ArrayList<fwxc_data_classes.FileBean> Files = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(data.getString("leak_photo"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Files.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item8_2 = new fwxc_data_classes(4, "原结构顶墙面有渗漏_图片视频", false, Files);
                    mDatas_fwxc.add(item8_2);
                }
                fwxc_data_classes item9 = new fwxc_data_classes(1, "地面有高差", "必选", conversion(data.getString("ground_height_difference"), false), true, true);
                mDatas_fwxc.add(item9);

                if (conversion(data.getString("ground_height_difference"), false).equals("是")) {
                    fwxc_data_classes item9_1 = new fwxc_data_classes(3, "地面有高差_说明", "必填，请输入说明", conversion_null(data.getString("ground_height_remark")), true, false);
                    mDatas_fwxc.add(item9_1);
                    ArrayList<fwxc_data_classes.FileBean> Files = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(data.getString("ground_height_photo"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Files.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item9_2 = new fwxc_data_classes(4, "地面有高差_图片视频", false, Files);
                    mDatas_fwxc.add(item9_2);
                }

                fwxc_data_classes item10 = new fwxc_data_classes(1, "渣土堆积", "必选", conversion(data.getString("has_muck"), false), true, true);
                mDatas_fwxc.add(item10);
                if (conversion(data.getString("has_muck"), false).equals("是")) {
                    fwxc_data_classes item10_1 = new fwxc_data_classes(2, "渣土堆积_负责单位", "必填，请输入负责单位", data.getString("muck_unit"), true, false);
                    mDatas_fwxc.add(item10_1);
                }
                fwxc_data_classes item11 = new fwxc_data_classes(1, "设备堆积", "必选", conversion(data.getString("has_equipment"), false), true, true);
                mDatas_fwxc.add(item11);
                if (conversion(data.getString("has_equipment"), false).equals("是")) {
                    fwxc_data_classes item11_1 = new fwxc_data_classes(2, "设备堆积_负责单位", "必填，请输入负责单位", data.getString("equipment_unit"), true, false);
                    mDatas_fwxc.add(item11_1);
                }
                // This is the only scene question with must = false, so the completeness checks
                // below skip it even when it is empty.
                fwxc_data_classes item12 = new fwxc_data_classes(1, "甲方意向进场时间", "甲方意向进场时间", conversion_null(data.getString("intended_entry_time")), false, true);
                mDatas_fwxc.add(item12);
                fwxc_data_classes item13 = new fwxc_data_classes(1, "原有设施设备利旧", "必选", conversion(data.getString("old_equipmet_type"), false), true, true);
                mDatas_fwxc.add(item13);
                if (conversion(data.getString("old_equipmet_type"), false).equals("是")) {
                    fwxc_data_classes item13_1 = new fwxc_data_classes(1, "利旧设施设备及部位", "必选", conversion_null(data.getString("old_equipment_part")), true, false);
                    mDatas_fwxc.add(item13_1);
                    ArrayList<fwxc_data_classes.FileBean> Files = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(data.getString("old_equipment_photo"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Files.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item13_2 = new fwxc_data_classes(4, "原有设施设备利旧_图片视频", false, Files);
                    mDatas_fwxc.add(item13_2);
                    fwxc_data_classes item13_3 = new fwxc_data_classes(3, "原有设施设备利旧_说明", "必填，请输入说明", data.getString("old_equipment_remark"), true, false);
                    mDatas_fwxc.add(item13_3);
                }
            } catch (JSONException e) {
            }

            //去掉所有默认条目的选择框判断
            fwxc_data_classes itemLast_1 = new fwxc_data_classes(100, "默认", "", "", false, true);
            // This add sits outside the try, so the first tab always ends with the marker. The
            // other tabs add it inside their try, and lose it if parsing fails earlier.
            mDatas_fwxc.add(itemLast_1);

            mDatas_zqzw = new ArrayList<>();
            try {
                fwxc_data_classes title10 = new fwxc_data_classes(0, "租区说明", "", "", false);
                mDatas_zqzw.add(title10);
                fwxc_data_classes item30 = new fwxc_data_classes(3, "租区范围说明", "必填，租区周围情况说明", new_conversion_null(data, "leased_area_remark", false), true, false);
                mDatas_zqzw.add(item30);
                ArrayList<fwxc_data_classes.FileBean> Files_1 = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_1 = null;
                // Optional photo fields fall back to an empty array when the key is missing or
                // malformed. Other photo fields have no such guard and abort the whole tab on
                // error.
                try {
                    jsonArray_1 = new JSONArray(data.getString("leased_area_photo"));
                } catch (JSONException e) {
                    jsonArray_1 = new JSONArray();

                }
                for (int i = 0; i < jsonArray_1.length(); i++) {
                    JSONObject obj = jsonArray_1.getJSONObject(i);
                    Files_1.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item32 = new fwxc_data_classes(4, "租区范围说明_图片视频", false, Files_1);
                mDatas_zqzw.add(item32);

                // The same new_conversion_null call is repeated in the condition below. The row's
                // value and the branch test read the same key with the same flag.
                fwxc_data_classes item33 = new fwxc_data_classes(1, "门头外招", "必选", new_conversion_null(data, "door_head", true), true, true);
                mDatas_zqzw.add(item33);
                if (new_conversion_null(data, "door_head", true).equals("有")) {
                    fwxc_data_classes item34 = new fwxc_data_classes(3, "门头外招说明", "必填，说明", new_conversion_null(data, "door_head_remark", false), true, false);
                    mDatas_zqzw.add(item34);
                    fwxc_data_classes item34_1 = new fwxc_data_classes(2, "长（mm）", "必填，请输入门头尺寸", new_conversion_null(data, "door_head_length", false), true);
                    mDatas_zqzw.add(item34_1);
                    fwxc_data_classes item34_2 = new fwxc_data_classes(2, "宽（mm）", "必填，请输入门头尺寸", new_conversion_null(data, "door_head_width", false), true);
                    mDatas_zqzw.add(item34_2);
                    fwxc_data_classes item34_3 = new fwxc_data_classes(2, "厚度（mm）", "必填，请输入门头尺寸", new_conversion_null(data, "door_head_thickness", false), true);
                    mDatas_zqzw.add(item34_3);
                    fwxc_data_classes item34_4 = new fwxc_data_classes(2, "距地高度（mm）", "必填，请输入距地高度", new_conversion_null(data, "door_head_height", false), true);
                    mDatas_zqzw.add(item34_4);
                    fwxc_data_classes item35 = new fwxc_data_classes(2, "店外公共区吊顶高度（mm）", "非必填", new_conversion_null(data, "public_ceil_height", false), false);
                    mDatas_zqzw.add(item35);
                    ArrayList<fwxc_data_classes.FileBean> Files_2 = new ArrayList<fwxc_data_classes.FileBean>();
                    JSONArray jsonArray_2 = null;
                    try {
                        jsonArray_2 = new JSONArray(data.getString("public_ceil_photo"));
                    } catch (JSONException e) {
                        jsonArray_2 = new JSONArray();
                    }
                    for (int i = 0; i < jsonArray_2.length(); i++) {
                        JSONObject obj = jsonArray_2.getJSONObject(i);
                        Files_2.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item37 = new fwxc_data_classes(4, "店外公共区吊顶高度（mm）_图片视频", false, Files_2);
                    mDatas_zqzw.add(item37);
                }
                fwxc_data_classes item38 = new fwxc_data_classes(1, "甲方需要室外灯箱", "必选", new_conversion_null(data, "need_outdoor_light", true), true, true);
                mDatas_zqzw.add(item38);
                if (new_conversion_null(data, "need_outdoor_light", true).equals("是")) {
                    fwxc_data_classes item39_1 = new fwxc_data_classes(1, "需要报审", "请选择", new_conversion_null(data, "outdoor_light_check", true), false, false);
                    mDatas_zqzw.add(item39_1);
                    fwxc_data_classes item39_2 = new fwxc_data_classes(3, "灯箱尺寸", "非必填", new_conversion_null(data, "outdoor_light_size", false), false, false);
                    mDatas_zqzw.add(item39_2);
                }
                fwxc_data_classes item40 = new fwxc_data_classes(3, "室内说明", "必填，板底、梁底、洞口尺寸说明", new_conversion_null(data, "indoor_remark", false), true, true);
                mDatas_zqzw.add(item40);
                ArrayList<fwxc_data_classes.FileBean> Files_3 = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_3 = null;
                try {
                    jsonArray_3 = new JSONArray(data.getString("indoor_photo"));
                } catch (JSONException e) {
                    jsonArray_3 = new JSONArray();

                }
                for (int i = 0; i < jsonArray_3.length(); i++) {
                    JSONObject obj = jsonArray_3.getJSONObject(i);
                    Files_3.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item41 = new fwxc_data_classes(4, "室内说明_图片视频", false, Files_3);
                mDatas_zqzw.add(item41);

                ArrayList<fwxc_data_classes.FileBean> Files_4 = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_4 = null;
                try {
                    jsonArray_4 = new JSONArray(data.getString("measure_drawing"));
                } catch (JSONException e) {
                    jsonArray_4 = new JSONArray();
                }
                for (int i = 0; i < jsonArray_4.length(); i++) {
                    JSONObject obj = jsonArray_4.getJSONObject(i);
                    Files_4.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item42 = new fwxc_data_classes(4, "手绘测量图", false, Files_4);
                mDatas_zqzw.add(item42);

                fwxc_data_classes title11 = new fwxc_data_classes(0, "电梯说明", "", "", false);
                mDatas_zqzw.add(title11);
                // The lift follow-up rows are added only for "是". Any other value, including an
                // empty one, leaves just the question row.
                fwxc_data_classes item54 = new fwxc_data_classes(1, "租区旁有电梯", "必选", conversion(data.getString("has_lift"), false), true, false);
                mDatas_zqzw.add(item54);
                if (conversion(data.getString("has_lift"), false).equals("是")) {
                    fwxc_data_classes item54_1 = new fwxc_data_classes(1, "有材料运输电梯", "必选", conversion(data.getString("has_lift_for_cargo"), false), true, false);
                    mDatas_zqzw.add(item54_1);
                    fwxc_data_classes item54_2 = new fwxc_data_classes(1, "电梯数量（部）", "必选", conversion_null(data.getString("lift_number")), true, false);
                    mDatas_zqzw.add(item54_2);
                    fwxc_data_classes item54_3 = new fwxc_data_classes(2, "运输电梯距离施工区域距离（m）", "必填", conversion_null(data.getString("lift_construct_area_distance")), true, false);
                    mDatas_zqzw.add(item54_3);
                    fwxc_data_classes item54_4 = new fwxc_data_classes(1, "专用电梯使用时间", "必选", conversion(data.getString("lift_avaliable_time"), false), true, false);
                    mDatas_zqzw.add(item54_4);
                }
                fwxc_data_classes title12 = new fwxc_data_classes(0, "卫生间说明", "", "", false);
                mDatas_zqzw.add(title12);
                fwxc_data_classes item57 = new fwxc_data_classes(1, "租区内有卫生间", "必选", conversion(data.getString("has_washroom"), false), true, false);
                mDatas_zqzw.add(item57);
                if (conversion(data.getString("has_washroom"), false).equals("是")) {
                    fwxc_data_classes item57_1 = new fwxc_data_classes(1, "卫生间数量（间）", "必选", conversion_null(data.getString("washroom_number")), true, false);
                    mDatas_zqzw.add(item57_1);
                    fwxc_data_classes item57_2 = new fwxc_data_classes(1, "卫生间改造", "必选", conversion(data.getString("washroom_need_reform"), false), true, false);
                    mDatas_zqzw.add(item57_2);
                    // The washroom photo list is parsed only when a reform is needed. A missing
                    // "washroom_photo" key here throws and ends the tab.
                    if (conversion(data.getString("washroom_need_reform"), false).equals("是")) {
                        fwxc_data_classes item57_3 = new fwxc_data_classes(1, "改造内容", "必选", conversion(data.getString("washroom_reform_content"), false), true, false);
                        mDatas_zqzw.add(item57_3);
                        ArrayList<fwxc_data_classes.FileBean> Files_5 = new ArrayList<fwxc_data_classes.FileBean>();
                        JSONArray jsonArray_5 = new JSONArray(data.getString("washroom_photo"));
                        for (int i = 0; i < jsonArray_5.length(); i++) {
                            JSONObject obj = jsonArray_5.getJSONObject(i);
                            Files_5.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                        }
                        fwxc_data_classes item57_4 = new fwxc_data_classes(4, "图片视频", false, Files_5);
                        mDatas_zqzw.add(item57_4);
                    }
                }
                //去掉所有默认条目的选择框判断
                mDatas_zqzw.add(itemLast_1);
            } catch (JSONException e) {
            }

            //物业
            mDatas_wysm = new ArrayList<>();
            try {
                fwxc_data_classes title16 = new fwxc_data_classes(0, "物业要求", "", "", false);
                mDatas_wysm.add(title16);
                fwxc_data_classes item69 = new fwxc_data_classes(1, "物业要求施工时间", "必选", conversion(data.getString("property_demand_time"), false), true, false);
                mDatas_wysm.add(item69);
                fwxc_data_classes item70 = new fwxc_data_classes(3, "物业押金说明", "必填，请输入说明", data.getString("property_deposit_description"), true, false);
                mDatas_wysm.add(item70);
                fwxc_data_classes item71 = new fwxc_data_classes(3, "物业特殊要求", "非必填", data.getString("property_special_demand"), false, false);
                mDatas_wysm.add(item71);

                fwxc_data_classes title17 = new fwxc_data_classes(0, "给水", "", "", false);
                mDatas_wysm.add(title17);
                fwxc_data_classes item73 = new fwxc_data_classes(1, "是否有给水", "必选", new_conversion_null(data, "water_supply_exist", true), true, false);
                mDatas_wysm.add(item73);
                // Each element of the water_supply_remark array becomes one type-5 row. The array
                // is a JSON string stored inside data, so it is parsed a second time here.
                if (new_conversion_null(data, "water_supply_exist", true).equals("是")) {
                    JSONArray jsonArray_water_supply = new JSONArray(data.getString("water_supply_remark"));
                    boolean judge;
                    for (int i = 0; i < jsonArray_water_supply.length(); i++) {
                        JSONObject jsonObject_water_supply = jsonArray_water_supply.getJSONObject(i);
                        // judge is false only for the first entry, and judge2 is true only for the
                        // last. i + 1 is the 1-based ordinal shown on the row. Example: with 3
                        // entries, judge is false,true,true, judge2 is false,false,true, and the
                        // ordinals are 1,2,3.
                        judge = i != 0;
                        boolean judge2 = jsonArray_water_supply.length() - 1 == i;//判断是否是最后一条数据
                        ArrayList<fwxc_data_classes.FileBean> Files_water_supply = new ArrayList<fwxc_data_classes.FileBean>();
                        JSONArray jsonArray_water_supply1 = new JSONArray(jsonObject_water_supply.getString("photo"));
                        for (int m = 0; m < jsonArray_water_supply1.length(); m++) {
                            JSONObject obj = jsonArray_water_supply1.getJSONObject(m);
                            Files_water_supply.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                        }
                        fwxc_data_classes.new_field new_field_water_supply = new fwxc_data_classes.new_field(new_conversion_null(jsonObject_water_supply, "number", false), new_conversion_null(jsonObject_water_supply, "pipe_quality_remark", false));
                        fwxc_data_classes item74 = new fwxc_data_classes(5, true, Files_water_supply, "给水入户位置说明", "说明", jsonObject_water_supply.getString("water_supply_remark"), jsonObject_water_supply.getString("content"), "管道材质", jsonObject_water_supply.getString("pipe_quality"), judge, judge2, i + 1, new_field_water_supply);
                        mDatas_wysm.add(item74);
                    }
                }

                fwxc_data_classes title18 = new fwxc_data_classes(0, "排水", "", "", false);
                mDatas_wysm.add(title18);
                fwxc_data_classes item75 = new fwxc_data_classes(1, "是否有排水", "必选", new_conversion_null(data, "drainage_exist", true), true, false);
                mDatas_wysm.add(item75);
                if (new_conversion_null(data, "drainage_exist", true).equals("是")) {
                    JSONArray jsonArray_drainage = new JSONArray(data.getString("drainage_remark"));
                    boolean judge;
                    for (int i = 0; i < jsonArray_drainage.length(); i++) {
                        JSONObject jsonObject_drainage = jsonArray_drainage.getJSONObject(i);
                        judge = i != 0;
                        boolean judge2 = jsonArray_drainage.length() - 1 == i;//判断是否是最后一条数据
                        ArrayList<fwxc_data_classes.FileBean> Files_drainage = new ArrayList<fwxc_data_classes.FileBean>();
                        JSONArray jsonArray_drainage1 = new JSONArray(jsonObject_drainage.getString("photo"));
                        for (int m = 0; m < jsonArray_drainage1.length(); m++) {
                            JSONObject obj = jsonArray_drainage1.getJSONObject(m);
                            Files_drainage.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                        }

                        ArrayList<fwxc_data_classes.FileBean> Files_drainage_1 = new ArrayList<fwxc_data_classes.FileBean>();
                        JSONArray jsonArray_drainage1_1;
                        try {
                            // "old_photo" is optional per drainage entry and falls back to empty.
                            // A missing "photo" on the line above instead throws and ends the tab.
                            jsonArray_drainage1_1 = new JSONArray(jsonObject_drainage.getString("old_photo"));
                        } catch (JSONException e) {
                            jsonArray_drainage1_1 = new JSONArray();
                        }
                        for (int m = 0; m < jsonArray_drainage1_1.length(); m++) {
                            JSONObject obj = jsonArray_drainage1_1.getJSONObject(m);
                            Files_drainage_1.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                        }
                        // Drainage rows (type 6) carry six extra fields in new_field. The
                        // validation below reads content1 to content4 of this object for type 6.
                        fwxc_data_classes.new_field new_field_drainage = new fwxc_data_classes.new_field(new_conversion_null(jsonObject_drainage, "need_new_oil_separator", true), new_conversion_null(jsonObject_drainage, "size_material_remark", false), new_conversion_null(jsonObject_drainage, "old_oil_separator", true), new_conversion_null(jsonObject_drainage, "old_size_location", false), Files_drainage_1, new_conversion_null(jsonObject_drainage, "pipe_quality_remark", false));
                        fwxc_data_classes item76 = new fwxc_data_classes(6, true, Files_drainage, "排水出户位置说明", "说明", jsonObject_drainage.getString("drainage_remark"), jsonObject_drainage.getString("content"), "管道材质", jsonObject_drainage.getString("pipe_quality"), judge, judge2, i + 1, new_field_drainage);
                        mDatas_wysm.add(item76);
                    }
                }

                fwxc_data_classes title19 = new fwxc_data_classes(0, "强电", "", "", false);
                mDatas_wysm.add(title19);
                // Strong current has no yes/no question, so this array is always parsed. An empty
                // array yields no type-7 rows, whereas the blank template always adds one.
                JSONArray jsonArray_strong_distribute_box = new JSONArray(data.getString("strong_distribute_box_remark"));
                // This judge is declared at block level and reused by the weak-current loop below.
                boolean judge;
                for (int i = 0; i < jsonArray_strong_distribute_box.length(); i++) {
                    JSONObject jsonObject_strong_distribute_box = jsonArray_strong_distribute_box.getJSONObject(i);
                    judge = i != 0;
                    boolean judge2 = jsonArray_strong_distribute_box.length() - 1 == i;//判断是否是最后一条数据
                    ArrayList<fwxc_data_classes.FileBean> Files_drainage_box = new ArrayList<fwxc_data_classes.FileBean>();
                    JSONArray jsonArray_drainage_box1 = new JSONArray(jsonObject_strong_distribute_box.getString("strong_distribute_photo"));
                    for (int m = 0; m < jsonArray_drainage_box1.length(); m++) {
                        JSONObject obj = jsonArray_drainage_box1.getJSONObject(m);
                        Files_drainage_box.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }

                    fwxc_data_classes.new_field new_field_drainage_box = new fwxc_data_classes.new_field(new_conversion_null(jsonObject_strong_distribute_box, "strong_distribute_size", false), new_conversion_null(jsonObject_strong_distribute_box, "strong_distribute_command", false), new_conversion_null(jsonObject_strong_distribute_box, "strong_distribute_number", false));
                    fwxc_data_classes item78 = new fwxc_data_classes(7, true, Files_drainage_box, "强电配电箱尺寸及定位说明", "", jsonObject_strong_distribute_box.getString("strong_distribute_box_remark"), "", "", "", judge, judge2, i + 1, new_field_drainage_box);
                    mDatas_wysm.add(item78);
                }

                fwxc_data_classes title20 = new fwxc_data_classes(0, "弱电", "", "", false);
                mDatas_wysm.add(title20);
                fwxc_data_classes item82 = new fwxc_data_classes(1, "是否有弱电", "必选", new_conversion_null(data, "weak_distribute_exist", true), true, false);
                mDatas_wysm.add(item82);
                if (new_conversion_null(data, "weak_distribute_exist", true).equals("是")) {
                    JSONArray jsonArray_weak_distribute_box = new JSONArray(data.getString("weak_distribute_box_remark"));
                    for (int i = 0; i < jsonArray_weak_distribute_box.length(); i++) {
                        JSONObject jsonObject_weak_distribute_box = jsonArray_weak_distribute_box.getJSONObject(i);
                        // This reuses the judge declared for strong current. Its value is
                        // reassigned on every pass, so nothing carries over between the loops.
                        judge = i != 0;
                        boolean judge2 = jsonArray_weak_distribute_box.length() - 1 == i;//判断是否是最后一条数据
                        ArrayList<fwxc_data_classes.FileBean> Files_drainage_box = new ArrayList<fwxc_data_classes.FileBean>();
                        JSONArray jsonArray_drainage_box1 = new JSONArray(jsonObject_weak_distribute_box.getString("weak_distribute_photo"));
                        for (int m = 0; m < jsonArray_drainage_box1.length(); m++) {
                            JSONObject obj = jsonArray_drainage_box1.getJSONObject(m);
                            Files_drainage_box.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                        }
                        // Weak-current rows (type 8) have a null new_field. The checks below read
                        // new_field only for type 7, never for type 8.
                        fwxc_data_classes item83 = new fwxc_data_classes(8, true, Files_drainage_box, "弱电配电箱尺寸及定位说明", "", jsonObject_weak_distribute_box.getString("weak_distribute_box_remark"), "", "", "", judge, judge2, i + 1, null);
                        mDatas_wysm.add(item83);
                    }
                }

                fwxc_data_classes title21 = new fwxc_data_classes(0, "增容", "", "", false);
                mDatas_wysm.add(title21);
                fwxc_data_classes item85 = new fwxc_data_classes(1, "主电缆需要增容", "必选", conversion(data.getString("need_increase_main_cable"), false), true, false);
                mDatas_wysm.add(item85);
                if (conversion(data.getString("need_increase_main_cable"), false).equals("是")) {
                    fwxc_data_classes item85_1 = new fwxc_data_classes(1, "主电缆需要增容_负责单位", "必选", conversion(data.getString("main_cable_unit"), false), true, false);
                    mDatas_wysm.add(item85_1);
                    fwxc_data_classes item85_2 = new fwxc_data_classes(2, "现有电缆型号", "必填，现有电缆型号", data.getString("current_cable_type"), true, false);
                    mDatas_wysm.add(item85_2);
                    fwxc_data_classes item85_3 = new fwxc_data_classes(2, "增容电缆型号", "必填，增容电缆型号", data.getString("increase_cable_type"), true, false);
                    mDatas_wysm.add(item85_3);
                    fwxc_data_classes item85_4 = new fwxc_data_classes(2, "增容电缆数量", "必填，请输入数量", data.getString("increase_cable_number"), true, false);
                    mDatas_wysm.add(item85_4);
                }
                fwxc_data_classes item89 = new fwxc_data_classes(1, "弱电入户至施工区域内", "必选", conversion(data.getString("weak_current_to_room"), false), true, true);
                mDatas_wysm.add(item89);
                // These follow-up rows appear on "否", which is the opposite of most other
                // questions in this tab.
                if (conversion(data.getString("weak_current_to_room"), false).equals("否")) {
                    fwxc_data_classes item89_1 = new fwxc_data_classes(2, "还需接入（m）", "必填，请输入长度", conversion_null(data.getString("need_weak_current_number")), true, false);
                    mDatas_wysm.add(item89_1);
                    fwxc_data_classes item89_2 = new fwxc_data_classes(1, "弱电型号", "必选", conversion(data.getString("weak_current_type"), false), true, false);
                    mDatas_wysm.add(item89_2);
                    ArrayList<fwxc_data_classes.FileBean> Files_drainage_box = new ArrayList<fwxc_data_classes.FileBean>();
                    JSONArray jsonArray_drainage_box1 = new JSONArray(data.getString("weak_current_photo"));
                    for (int m = 0; m < jsonArray_drainage_box1.length(); m++) {
                        JSONObject obj = jsonArray_drainage_box1.getJSONObject(m);
                        Files_drainage_box.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item89_3 = new fwxc_data_classes(4, "图片视频", false, Files_drainage_box);
                    mDatas_wysm.add(item89_3);
                }

                fwxc_data_classes title22 = new fwxc_data_classes(0, "上下水", "", "", false);
                mDatas_wysm.add(title22);
                fwxc_data_classes item92 = new fwxc_data_classes(1, "上下水主管道更改", "必选", conversion(data.getString("need_change_water_pipe"), false), true, false);
                mDatas_wysm.add(item92);
                if (conversion(data.getString("need_change_water_pipe"), false).equals("是")) {
                    fwxc_data_classes item92_1 = new fwxc_data_classes(3, "管径尺寸", "必填，管径尺寸", new_conversion_null(data, "change_pipe_size", false), true, false);
                    mDatas_wysm.add(item92_1);
                    fwxc_data_classes item92_2 = new fwxc_data_classes(1, "上下水主管道更改_负责单位", "必选", conversion(data.getString("change_pipe_unit"), false), true, false);
                    mDatas_wysm.add(item92_2);
                }
                //去掉所有默认条目的选择框判断
                mDatas_wysm.add(itemLast_1);
            } catch (JSONException e) {
            }


            //消防
            mDatas_xfyq = new ArrayList<>();
            try {
                fwxc_data_classes title24 = new fwxc_data_classes(0, "消防说明", "", "", false);
                mDatas_xfyq.add(title24);
                fwxc_data_classes item93 = new fwxc_data_classes(1, "消防分区影响设计", "必选", conversion(data.getString("fire_zone_impact_design"), false), true, false);
                mDatas_xfyq.add(item93);
                if (conversion(data.getString("fire_zone_impact_design"), false).equals("是")) {
                    fwxc_data_classes item93_1 = new fwxc_data_classes(1, "设计需要更改", "必选", conversion(data.getString("need_change_design"), false), true, false);
                    mDatas_xfyq.add(item93_1);
                    fwxc_data_classes item93_2 = new fwxc_data_classes(1, "进场时间变动", "必选", conversion(data.getString("need_change_time"), false), true, false);
                    mDatas_xfyq.add(item93_2);
                }
                fwxc_data_classes item96 = new fwxc_data_classes(1, "场地内有消火栓", "必选", conversion(data.getString("has_fire_hydrant"), false), true, true);
                mDatas_xfyq.add(item96);
                if (conversion(data.getString("has_fire_hydrant"), false).equals("是")) {
                    JSONArray jsonArray = new JSONArray(data.getString("fire_hydrant_location"));
                    boolean judge;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_fire_safety = jsonArray.getJSONObject(i);
                        judge = i != 0;
                        boolean judge2 = jsonArray.length() - 1 == i;//判断是否是最后一条数据
                        ArrayList<fwxc_data_classes.FileBean> Files_fire_safety = new ArrayList<fwxc_data_classes.FileBean>();
                        JSONArray jsonArray_fire_safety_box1 = new JSONArray(jsonObject_fire_safety.getString("photo"));
                        for (int m = 0; m < jsonArray_fire_safety_box1.length(); m++) {
                            JSONObject obj = jsonArray_fire_safety_box1.getJSONObject(m);
                            Files_fire_safety.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                        }
                        fwxc_data_classes item96_3 = new fwxc_data_classes(5, true, Files_fire_safety, "消火栓位置", "位置说明及影响因素", jsonObject_fire_safety.getString("fire_hydrant_location"), jsonObject_fire_safety.getString("description"), "", "", judge, judge2, i + 1, null);
                        mDatas_xfyq.add(item96_3);
                    }
                }
                fwxc_data_classes item97 = new fwxc_data_classes(2, "消防管距地高度（mm）", "必填，请输入", new_conversion_null(data, "fire_pipe_height", false), true);
                mDatas_xfyq.add(item97);
                fwxc_data_classes item98 = new fwxc_data_classes(1, "喷淋、烟感、温感需要调整", "必选", new_conversion_null(data, "need_change_induction", true), true, true);
                mDatas_xfyq.add(item98);
                if (new_conversion_null(data, "need_change_induction", true).equals("是")) {
                    fwxc_data_classes item98_1 = new fwxc_data_classes(3, "负责单位", "必填，请输入说明", new_conversion_null(data, "change_induction_unit", false), true, false);
                    mDatas_xfyq.add(item98_1);
                }
                fwxc_data_classes title25 = new fwxc_data_classes(0, "新风空调系统", "", "", false);
                mDatas_xfyq.add(title25);
                fwxc_data_classes item101 = new fwxc_data_classes(3, "新风空调系统_说明", "必填，请输入说明", new_conversion_null(data, "air_conditioning_remark", false), true, false);
                mDatas_xfyq.add(item101);
                fwxc_data_classes item102 = new fwxc_data_classes(3, "风量", "必填，请输入风量", new_conversion_null(data, "air_conditioning_volume", false), true, false);
                mDatas_xfyq.add(item102);
                fwxc_data_classes item103 = new fwxc_data_classes(3, "新风空调系统_管道规格现有位置及管底标高", "必填，请输入说明", new_conversion_null(data, "air_conditioning_pipe_height", false), true, false);
                mDatas_xfyq.add(item103);
                ArrayList<fwxc_data_classes.FileBean> Files_air_conditioning_pipe_height = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_air_conditioning_pipe_height;
                try {
                    jsonArray_air_conditioning_pipe_height = new JSONArray(data.getString("air_conditioning_pipe_photo"));
                } catch (JSONException e) {
                    jsonArray_air_conditioning_pipe_height = new JSONArray();
                }
                for (int m = 0; m < jsonArray_air_conditioning_pipe_height.length(); m++) {
                    JSONObject obj = jsonArray_air_conditioning_pipe_height.getJSONObject(m);
                    Files_air_conditioning_pipe_height.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item104 = new fwxc_data_classes(4, "新风空调系统_管道规格现有位置及管底标高_图片视频", false, Files_air_conditioning_pipe_height);
                mDatas_xfyq.add(item104);
                fwxc_data_classes item105 = new fwxc_data_classes(3, "新风空调设备位置及标高", "必填，请输入说明", new_conversion_null(data, "air_conditioning_location", false), true, true);
                mDatas_xfyq.add(item105);
                ArrayList<fwxc_data_classes.FileBean> Files_outdoor_equipment_location = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_outdoor_equipment_location;
                try {
                    jsonArray_outdoor_equipment_location = new JSONArray(data.getString("air_conditioning_location_photo"));
                } catch (JSONException e) {
                    jsonArray_outdoor_equipment_location = new JSONArray();
                }
                for (int m = 0; m < jsonArray_outdoor_equipment_location.length(); m++) {
                    JSONObject obj = jsonArray_outdoor_equipment_location.getJSONObject(m);
                    Files_outdoor_equipment_location.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item106 = new fwxc_data_classes(4, "新风空调设备位置及标高_图片视频", false, Files_outdoor_equipment_location);
                mDatas_xfyq.add(item106);

                fwxc_data_classes item107 = new fwxc_data_classes(3, "室外设备位置", "必填，请输入说明", new_conversion_null(data, "outdoor_equipment_location", false), true, true);
                mDatas_xfyq.add(item107);
                ArrayList<fwxc_data_classes.FileBean> Files_outdoor_equipment_location_1 = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_outdoor_equipment_location_1;
                try {
                    jsonArray_outdoor_equipment_location_1 = new JSONArray(data.getString("outdoor_equipment_photo"));
                } catch (JSONException e) {
                    jsonArray_outdoor_equipment_location_1 = new JSONArray();
                }
                for (int m = 0; m < jsonArray_outdoor_equipment_location_1.length(); m++) {
                    JSONObject obj = jsonArray_outdoor_equipment_location_1.getJSONObject(m);
                    Files_outdoor_equipment_location_1.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item108 = new fwxc_data_classes(4, "室外设备位置_图片视频", false, Files_outdoor_equipment_location_1);
                mDatas_xfyq.add(item108);
                fwxc_data_classes item109 = new fwxc_data_classes(1, "管道(风管、水管)可以利旧", "必选", new_conversion_null(data, "pipe_can_use_old", true), true, true);
                mDatas_xfyq.add(item109);
                if (new_conversion_null(data, "pipe_can_use_old", true).equals("是")) {
                    fwxc_data_classes item109_1 = new fwxc_data_classes(2, "管道井位置", "必填，请输入", new_conversion_null(data, "pipeline_shaft_location", true), true);
                    mDatas_xfyq.add(item109_1);
                    ArrayList<fwxc_data_classes.FileBean> Files_fire_safety = new ArrayList<fwxc_data_classes.FileBean>();
                    JSONArray jsonArray_fire_safety;
                    try {
                        jsonArray_fire_safety = new JSONArray(data.getString("pipeline_shaft_photo"));
                    } catch (JSONException e) {
                        jsonArray_fire_safety = new JSONArray();
                    }
                    for (int m = 0; m < jsonArray_fire_safety.length(); m++) {
                        JSONObject obj = jsonArray_fire_safety.getJSONObject(m);
                        Files_fire_safety.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item110 = new fwxc_data_classes(4, "管道(风管、水管)可以利旧_图片视频", false, Files_fire_safety);
                    mDatas_xfyq.add(item110);
                }
                fwxc_data_classes title26 = new fwxc_data_classes(0, "排风、排烟系统", "", "", false);
                mDatas_xfyq.add(title26);
                fwxc_data_classes item112 = new fwxc_data_classes(3, "排风、排烟系统_说明", "必填，请输入说明", new_conversion_null(data, "exhaust_system_remark", false), true, false);
                mDatas_xfyq.add(item112);
                fwxc_data_classes item113 = new fwxc_data_classes(3, "排风、排烟量", "必填，请输入风量", new_conversion_null(data, "exhaust_air_volume", false), true, false);
                mDatas_xfyq.add(item113);
                fwxc_data_classes item114 = new fwxc_data_classes(3, "排风、排烟系统_管道规格现有位置及管底标高", "必填，请输入说明", new_conversion_null(data, "exhaust_air_pipe_height", false), true, false);
                mDatas_xfyq.add(item114);
                ArrayList<fwxc_data_classes.FileBean> Files_exhaust_air_pipe_height = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_exhaust_air_pipe_height;
                try {
                    jsonArray_exhaust_air_pipe_height = new JSONArray(data.getString("exhaust_air_pipe_photo"));
                } catch (JSONException e) {
                    jsonArray_exhaust_air_pipe_height = new JSONArray();
                }
                for (int m = 0; m < jsonArray_exhaust_air_pipe_height.length(); m++) {
                    JSONObject obj = jsonArray_exhaust_air_pipe_height.getJSONObject(m);
                    Files_exhaust_air_pipe_height.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item115 = new fwxc_data_classes(4, "排风、排烟系统_管道规格现有位置及管底标高_图片视频", false, Files_exhaust_air_pipe_height);
                mDatas_xfyq.add(item115);
                fwxc_data_classes item116 = new fwxc_data_classes(3, "排烟风机净化器位置及标高", "必填，请输入说明", new_conversion_null(data, "exhaust_air_location", false), true, true);
                mDatas_xfyq.add(item116);
                ArrayList<fwxc_data_classes.FileBean> Files_exhaust_air_location = new ArrayList<fwxc_data_classes.FileBean>();
                JSONArray jsonArray_exhaust_air_location;
                try {
                    jsonArray_exhaust_air_location = new JSONArray(data.getString("exhaust_air_location_photo"));
                } catch (JSONException e) {
                    jsonArray_exhaust_air_location = new JSONArray();
                }
                for (int m = 0; m < jsonArray_exhaust_air_location.length(); m++) {
                    JSONObject obj = jsonArray_exhaust_air_location.getJSONObject(m);
                    Files_exhaust_air_location.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                }
                fwxc_data_classes item117 = new fwxc_data_classes(4, "排烟风机净化器位置及标高_图片视频", false, Files_exhaust_air_location);
                mDatas_xfyq.add(item117);
                fwxc_data_classes item118 = new fwxc_data_classes(1, "管道（风管）可以利旧", "必选", new_conversion_null(data, "exhaust_air_pipe_can_use_old", true), true, true);
                mDatas_xfyq.add(item118);
                if (new_conversion_null(data, "exhaust_air_pipe_can_use_old", true).equals("是")) {
                    fwxc_data_classes item118_1 = new fwxc_data_classes(2, "风道位置", "必填，请输入", new_conversion_null(data, "wind_hole_location", false), true);
                    mDatas_xfyq.add(item118_1);
                    ArrayList<fwxc_data_classes.FileBean> Files_fire_safety = new ArrayList<fwxc_data_classes.FileBean>();
                    JSONArray jsonArray_fire_safety;
                    try {
                        jsonArray_fire_safety = new JSONArray(data.getString("wind_hole_location_photo"));
                    } catch (JSONException e) {
                        jsonArray_fire_safety = new JSONArray();
                    }
                    for (int m = 0; m < jsonArray_fire_safety.length(); m++) {
                        JSONObject obj = jsonArray_fire_safety.getJSONObject(m);
                        Files_fire_safety.add(new fwxc_data_classes.FileBean("https://oss.example/" + obj.getString("url"), obj.getString("type"), obj.getString("name")));
                    }
                    fwxc_data_classes item119 = new fwxc_data_classes(4, "管道（风管）可以利旧_图片视频", false, Files_fire_safety);
                    mDatas_xfyq.add(item119);
                }
                //去掉所有默认条目的选择框判断
                mDatas_xfyq.add(itemLast_1);
            } catch (JSONException e) {
            }
            //消防结束

            //特殊
            try {
                // Unlike the other tabs, this list is created inside the try. A failure on a later
                // key still leaves the list non-null, because creation happens first.
                mDatas_tsyq = new ArrayList<>();
                fwxc_data_classes title114 = new fwxc_data_classes(0, "进场需求施工单、进出货物通道", "", "", false);
                mDatas_tsyq.add(title114);
                fwxc_data_classes item277 = new fwxc_data_classes(2, "进场需求施工单、进出货物通道", "非必填，请输入进场需求施工单、进出货物通道", new_conversion_null(data, "access_to_goods", false), false);
                mDatas_tsyq.add(item277);
                fwxc_data_classes title115 = new fwxc_data_classes(0, "场地安监特殊要求", "", "", false);
                mDatas_tsyq.add(title115);
                fwxc_data_classes item279 = new fwxc_data_classes(2, "场地安监特殊要求", "非必填，请输入场地安监特殊要求", data.getString("site_safety_demand"), false);
                mDatas_tsyq.add(item279);
                fwxc_data_classes title116 = new fwxc_data_classes(0, "其他甲方需求", "", "", false);
                mDatas_tsyq.add(title116);
                fwxc_data_classes item281 = new fwxc_data_classes(2, "其他甲方需求", "非必填，请输入其他甲方需求", data.getString("other_demand"), false);
                mDatas_tsyq.add(item281);
                fwxc_data_classes title117 = new fwxc_data_classes(0, "客户对设计的重点要求", "", "", false);
                mDatas_tsyq.add(title117);
                fwxc_data_classes item283 = new fwxc_data_classes(2, "客户对设计的重点要求", "非必填，请输入客户对设计的重点要求", data.getString("key_demand_on_design"), false);
                mDatas_tsyq.add(item283);
                fwxc_data_classes title118 = new fwxc_data_classes(0, "备注", "", "", false);
                mDatas_tsyq.add(title118);
                fwxc_data_classes item285 = new fwxc_data_classes(2, "备注", "非必填，请输入备注", data.getString("special_remark"), false);
                mDatas_tsyq.add(item285);
                //去掉所有默认条目的选择框判断
                mDatas_tsyq.add(itemLast_1);
            } catch (JSONException e) {
            }

            // The second argument is false for every tab. The first argument is the status: the
            // first tab always gets 0 and the last always gets 1. The middle three get 2 when some
            // required row is unfilled and 1 otherwise.
            init_mLinear1(0, false);

            //租区
            boolean judge9 = false;
            // The scan stops at the first required row that is empty. Media rows (type 4) count as
            // empty when they have no files, and other rows count as empty when their content is
            // "".
            for (int i = 0; i < mDatas_zqzw.size(); i++) {
                if (mDatas_zqzw.get(i).isMust()) {
                    if (mDatas_zqzw.get(i).getType() == 4) {
                        if (mDatas_zqzw.get(i).getFile().size() == 0) {
                            judge9 = true;
                            break;
                        }
                    } else {
                        if (mDatas_zqzw.get(i).getContent().equals("")) {
                            judge9 = true;
                            break;
                        }
                    }
                }
            }
            if (judge9) {
                init_mLinear2(2, false);
            } else {
                init_mLinear2(1, false);
            }

            //物业
            boolean judge10 = false;
            for (int i = 0; i < mDatas_wysm.size(); i++) {
                if (mDatas_wysm.get(i).isMust()) {
                    if (mDatas_wysm.get(i).getType() == 4) {
                        if (mDatas_wysm.get(i).getFile().size() == 0) {
                            judge10 = true;
                            break;
                        }
                    } else if (mDatas_wysm.get(i).getType() == 5 || mDatas_wysm.get(i).getType() == 6) {
                        if (mDatas_wysm.get(i).getWysm_xz_content().equals("其他") && mDatas_wysm.get(i).getNew_field().getNew_shuoming().equals("")) {
                            judge10 = true;
                            break;
                        } else if (mDatas_wysm.get(i).getWysm_shuoming1_content().equals("")) {
                            judge10 = true;
                            break;
                        } else if (mDatas_wysm.get(i).getWysm_xz_content().equals("")) {
                            judge10 = true;
                            break;
                        } else if (mDatas_wysm.get(i).getWysm_shuoming2_content().equals("")) {
                            judge10 = true;
                            break;
                        } else if (mDatas_wysm.get(i).getType() == 5) {
                            if (mDatas_wysm.get(i).getNew_field().getContent1().equals("")) {
                                judge10 = true;
                                break;
                            }
                        } else {
                            String content1 = mDatas_wysm.get(i).getNew_field().getContent1();
                            String content2 = mDatas_wysm.get(i).getNew_field().getContent2();
                            String content3 = mDatas_wysm.get(i).getNew_field().getContent3();
                            String content4 = mDatas_wysm.get(i).getNew_field().getContent4();
                            if (content1.equals("")) {
                                judge10 = true;
                                break;
                            } else {
                                // Drainage: a "是" for content1 requires content2. Any other answer
                                // requires content3, and if content3 is "是", content4 is also
                                // required.
                                if (content1.equals("是")) {
                                    if (content2.equals("")) {
                                        judge10 = true;
                                        break;
                                    }
                                } else {
                                    if (content3.equals("") || (content3.equals("是") && content4.equals(""))) {
                                        judge10 = true;
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (mDatas_wysm.get(i).getType() == 7 || mDatas_wysm.get(i).getType() == 8) {
                        if (mDatas_wysm.get(i).getWysm_shuoming1_content().equals("")) {
                            judge10 = true;
                            break;
                        } else if (mDatas_wysm.get(i).getType() == 7) {
                            String content1 = mDatas_wysm.get(i).getNew_field().getContent1();
                            String content2 = mDatas_wysm.get(i).getNew_field().getContent2();
                            String content3 = mDatas_wysm.get(i).getNew_field().getContent3();
                            if (content1.equals("")) {
                                judge10 = true;
                                break;
                            } else if (content2.equals("")) {
                                judge10 = true;
                                break;
                            } else if (content3.equals("")) {
                                judge10 = true;
                                break;
                            }
                        }
                    } else {
                        if (mDatas_wysm.get(i).getContent().equals("")) {
                            judge10 = true;
                            break;
                        }
                    }
                }
            }
            if (judge10) {
                init_mLinear3(2, false);
            } else {
                init_mLinear3(1, false);
            }

            //消防
            boolean judge11 = false;
            for (int i = 0; i < mDatas_xfyq.size(); i++) {
                if (mDatas_xfyq.get(i).isMust()) {
                    if (mDatas_xfyq.get(i).getType() == 4) {
                        if (mDatas_xfyq.get(i).getFile().size() == 0) {
                            judge11 = true;
                            break;
                        }
                    } else if (mDatas_xfyq.get(i).getType() == 5) {
                        if (mDatas_xfyq.get(i).getWysm_shuoming1_content().equals("")) {
                            judge11 = true;
                            break;
                        } else if (mDatas_xfyq.get(i).getWysm_shuoming2_content().equals("")) {
                            judge11 = true;
                            break;
                        }
                    } else {
                        if (mDatas_xfyq.get(i).getContent().equals("")) {
                            judge11 = true;
                            break;
                        }
                    }
                }
            }
            if (judge11) {
                init_mLinear4(2, false);
            } else {
                init_mLinear4(1, false);
            }

            //特殊
            init_mLinear5(1, false);
        }

        // This is the blank template for a new report. Only the top-level questions are present;
        // the follow-up rows are left out until an answer is chosen. The address is prefilled from
        // mPrj_address.
        if (mtype.equals("new") && survey_site.equals("")) {
            mDatas_fwxc = new ArrayList<>();
            fwxc_data_classes title0 = new fwxc_data_classes(0, "项目说明", "", "", false);
            mDatas_fwxc.add(title0);
            fwxc_data_classes item0 = new fwxc_data_classes(2, "项目地址", "必填，请输入项目地址", mPrj_address, true);
            mDatas_fwxc.add(item0);
            fwxc_data_classes item1 = new fwxc_data_classes(2, "面积(㎡)", "必填，请输入面积", "", true);
            mDatas_fwxc.add(item1);
            fwxc_data_classes item2 = new fwxc_data_classes(1, "项目所属区域", "必选", "", true, false);
            mDatas_fwxc.add(item2);
            fwxc_data_classes item3 = new fwxc_data_classes(1, "有无免费使用面积", "必选", "", true, false);
            mDatas_fwxc.add(item3);

            fwxc_data_classes title1 = new fwxc_data_classes(0, "场地说明", "", "", false);
            mDatas_fwxc.add(title1);
            fwxc_data_classes item4 = new fwxc_data_classes(1, "勘查场地性质", "必选", "", true, false);
            mDatas_fwxc.add(item4);
            fwxc_data_classes item5 = new fwxc_data_classes(1, "土建完成", "必选", "", true, true);
            mDatas_fwxc.add(item5);
            fwxc_data_classes item6 = new fwxc_data_classes(1, "有无施工进场影响因素", "必选", "", true, true);
            mDatas_fwxc.add(item6);
            fwxc_data_classes item7 = new fwxc_data_classes(1, "拆除完成", "必选", "", true, true);
            mDatas_fwxc.add(item7);
            fwxc_data_classes item8 = new fwxc_data_classes(1, "原结构顶墙面有渗漏", "必选", "", true, true);
            mDatas_fwxc.add(item8);
            fwxc_data_classes item9 = new fwxc_data_classes(1, "地面有高差", "必选", "", true, true);
            mDatas_fwxc.add(item9);
            fwxc_data_classes item10 = new fwxc_data_classes(1, "渣土堆积", "必选", "", true, true);
            mDatas_fwxc.add(item10);
            fwxc_data_classes item11 = new fwxc_data_classes(1, "设备堆积", "必选", "", true, true);
            mDatas_fwxc.add(item11);
            fwxc_data_classes item12 = new fwxc_data_classes(1, "甲方意向进场时间", "甲方意向进场时间", "", false, true);
            mDatas_fwxc.add(item12);
            fwxc_data_classes item13 = new fwxc_data_classes(1, "原有设施设备利旧", "必选", "", true, true);
            mDatas_fwxc.add(item13);

            //去掉所有默认条目的选择框判断
            fwxc_data_classes itemLast = new fwxc_data_classes(100, "默认", "", "", false, true);
            mDatas_fwxc.add(itemLast);

            mDatas_zqzw = new ArrayList<>();
            fwxc_data_classes title10 = new fwxc_data_classes(0, "租区说明", "", "", false);
            mDatas_zqzw.add(title10);
            fwxc_data_classes item30 = new fwxc_data_classes(3, "租区范围说明", "必填，租区周围情况说明", "", true, false);
            mDatas_zqzw.add(item30);
            fwxc_data_classes item31 = new fwxc_data_classes(4, "租区范围说明_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_zqzw.add(item31);
            fwxc_data_classes item33 = new fwxc_data_classes(1, "门头外招", "必选", "", true, true);
            mDatas_zqzw.add(item33);
            fwxc_data_classes item39 = new fwxc_data_classes(1, "甲方需要室外灯箱", "必选", "", true, true);
            mDatas_zqzw.add(item39);
            fwxc_data_classes item41 = new fwxc_data_classes(3, "室内说明", "必填，板底、梁底、洞口尺寸说明", "", true, true);
            mDatas_zqzw.add(item41);
            fwxc_data_classes item42 = new fwxc_data_classes(4, "室内说明_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_zqzw.add(item42);
            fwxc_data_classes item43 = new fwxc_data_classes(4, "手绘测量图", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_zqzw.add(item43);
            fwxc_data_classes title11 = new fwxc_data_classes(0, "电梯说明", "", "", false);
            mDatas_zqzw.add(title11);
            fwxc_data_classes item54 = new fwxc_data_classes(1, "租区旁有电梯", "必选", "", true, false);
            mDatas_zqzw.add(item54);
            fwxc_data_classes title12 = new fwxc_data_classes(0, "卫生间说明", "", "", false);
            mDatas_zqzw.add(title12);
            fwxc_data_classes item57 = new fwxc_data_classes(1, "租区内有卫生间", "必选", "", true, false);
            mDatas_zqzw.add(item57);
            //去掉所有默认条目的选择框判断
            mDatas_zqzw.add(itemLast);

            //物业
            mDatas_wysm = new ArrayList<>();
            fwxc_data_classes title16 = new fwxc_data_classes(0, "物业要求", "", "", false);
            mDatas_wysm.add(title16);
            fwxc_data_classes item69 = new fwxc_data_classes(1, "物业要求施工时间", "必选", "", true, false);
            mDatas_wysm.add(item69);
            fwxc_data_classes item70 = new fwxc_data_classes(3, "物业押金说明", "必填，请输入说明", "", true, false);
            mDatas_wysm.add(item70);
            fwxc_data_classes item71 = new fwxc_data_classes(3, "物业特殊要求", "非必填", "", false, false);
            mDatas_wysm.add(item71);

            fwxc_data_classes title17 = new fwxc_data_classes(0, "给水", "", "", false);
            mDatas_wysm.add(title17);
            fwxc_data_classes item73 = new fwxc_data_classes(1, "是否有给水", "必选", "", true, false);
            mDatas_wysm.add(item73);

            fwxc_data_classes title18 = new fwxc_data_classes(0, "排水", "", "", false);
            mDatas_wysm.add(title18);
            fwxc_data_classes item75 = new fwxc_data_classes(1, "是否有排水", "必选", "", true, false);
            mDatas_wysm.add(item75);

            fwxc_data_classes title19 = new fwxc_data_classes(0, "强电", "", "", false);
            mDatas_wysm.add(title19);
            // One empty strong-current row is seeded, with judge false, judge2 true and ordinal 1,
            // so the section starts with an editable entry. No yes/no question controls this
            // section.
            fwxc_data_classes.new_field new_field11 = new fwxc_data_classes.new_field("", "", "");
            fwxc_data_classes item80 = new fwxc_data_classes(7, true, new ArrayList<fwxc_data_classes.FileBean>(), "强电配电箱尺寸及定位说明", "", "", "", "", "", false, true, 1, new_field11);
            mDatas_wysm.add(item80);

            fwxc_data_classes title20 = new fwxc_data_classes(0, "弱电", "", "", false);
            mDatas_wysm.add(title20);
            fwxc_data_classes item82 = new fwxc_data_classes(1, "是否有弱电", "必选", "", true, false);
            mDatas_wysm.add(item82);


            fwxc_data_classes title21 = new fwxc_data_classes(0, "增容", "", "", false);
            mDatas_wysm.add(title21);
            fwxc_data_classes item85 = new fwxc_data_classes(1, "主电缆需要增容", "必选", "", true, false);
            mDatas_wysm.add(item85);

            fwxc_data_classes item89 = new fwxc_data_classes(1, "弱电入户至施工区域内", "必选", "", true, true);
            mDatas_wysm.add(item89);

            fwxc_data_classes title22 = new fwxc_data_classes(0, "上下水", "", "", false);
            mDatas_wysm.add(title22);
            fwxc_data_classes item92 = new fwxc_data_classes(1, "上下水主管道更改", "必选", "", true, false);
            mDatas_wysm.add(item92);

            //去掉所有默认条目的选择框判断
            mDatas_wysm.add(itemLast);


            //消防
            mDatas_xfyq = new ArrayList<>();
            fwxc_data_classes title24 = new fwxc_data_classes(0, "消防说明", "", "", false);
            mDatas_xfyq.add(title24);
            fwxc_data_classes item93 = new fwxc_data_classes(1, "消防分区影响设计", "必选", "", true, false);
            mDatas_xfyq.add(item93);
            fwxc_data_classes item96 = new fwxc_data_classes(1, "场地内有消火栓", "必选", "", true, true);
            mDatas_xfyq.add(item96);
            fwxc_data_classes item98 = new fwxc_data_classes(2, "消防管距地高度（mm）", "必填，请输入", "", true);
            mDatas_xfyq.add(item98);
            fwxc_data_classes item99 = new fwxc_data_classes(1, "喷淋、烟感、温感需要调整", "必选", "", true, true);
            mDatas_xfyq.add(item99);
            fwxc_data_classes title25 = new fwxc_data_classes(0, "新风空调系统", "", "", false);
            mDatas_xfyq.add(title25);
            fwxc_data_classes item102 = new fwxc_data_classes(3, "新风空调系统_说明", "必填，请输入说明", "", true, false);
            mDatas_xfyq.add(item102);
            fwxc_data_classes item103 = new fwxc_data_classes(3, "风量", "必填，请输入风量", "", true, false);
            mDatas_xfyq.add(item103);
            fwxc_data_classes item104 = new fwxc_data_classes(3, "新风空调系统_管道规格现有位置及管底标高", "必填，请输入说明", "", true, false);
            mDatas_xfyq.add(item104);
            fwxc_data_classes item105 = new fwxc_data_classes(4, "新风空调系统_管道规格现有位置及管底标高_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_xfyq.add(item105);
            fwxc_data_classes item106 = new fwxc_data_classes(3, "新风空调设备位置及标高", "必填，请输入说明", "", true, true);
            mDatas_xfyq.add(item106);
            fwxc_data_classes item107 = new fwxc_data_classes(4, "新风空调设备位置及标高_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_xfyq.add(item107);
            fwxc_data_classes item108 = new fwxc_data_classes(3, "室外设备位置", "必填，请输入说明", "", true, true);
            mDatas_xfyq.add(item108);
            fwxc_data_classes item109 = new fwxc_data_classes(4, "室外设备位置_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_xfyq.add(item109);
            fwxc_data_classes item110 = new fwxc_data_classes(1, "管道(风管、水管)可以利旧", "必选", "", true, true);
            mDatas_xfyq.add(item110);
            fwxc_data_classes title26 = new fwxc_data_classes(0, "排风、排烟系统", "", "", false);
            mDatas_xfyq.add(title26);
            fwxc_data_classes item112 = new fwxc_data_classes(3, "排风、排烟系统_说明", "必填，请输入说明", "", true, false);
            mDatas_xfyq.add(item112);
            fwxc_data_classes item113 = new fwxc_data_classes(3, "排风、排烟量", "必填，请输入风量", "", true, false);
            mDatas_xfyq.add(item113);
            fwxc_data_classes item114 = new fwxc_data_classes(3, "排风、排烟系统_管道规格现有位置及管底标高", "必填，请输入说明", "", true, false);
            mDatas_xfyq.add(item114);
            fwxc_data_classes item115 = new fwxc_data_classes(4, "排风、排烟系统_管道规格现有位置及管底标高_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_xfyq.add(item115);
            fwxc_data_classes item116 = new fwxc_data_classes(3, "排烟风机净化器位置及标高", "必填，请输入说明", "", true, true);
            mDatas_xfyq.add(item116);
            fwxc_data_classes item117 = new fwxc_data_classes(4, "排烟风机净化器位置及标高_图片视频", false, new ArrayList<fwxc_data_classes.FileBean>());
            mDatas_xfyq.add(item117);
            fwxc_data_classes item118 = new fwxc_data_classes(1, "管道（风管）可以利旧", "必选", "", true, true);
            mDatas_xfyq.add(item118);
            //去掉所有默认条目的选择框判断
            mDatas_xfyq.add(itemLast);
            //消防结束

            //特殊
            mDatas_tsyq = new ArrayList<>();
            fwxc_data_classes title114 = new fwxc_data_classes(0, "进场需求施工单、进出货物通道", "", "", false);
            mDatas_tsyq.add(title114);
            fwxc_data_classes item277 = new fwxc_data_classes(2, "进场需求施工单、进出货物通道", "非必填，请输入进场需求施工单、进出货物通道", "", false);
            mDatas_tsyq.add(item277);
            fwxc_data_classes title115 = new fwxc_data_classes(0, "场地安监特殊要求", "", "", false);
            mDatas_tsyq.add(title115);
            fwxc_data_classes item279 = new fwxc_data_classes(2, "场地安监特殊要求", "非必填，请输入场地安监特殊要求", "", false);
            mDatas_tsyq.add(item279);
            fwxc_data_classes title116 = new fwxc_data_classes(0, "其他甲方需求", "", "", false);
            mDatas_tsyq.add(title116);
            fwxc_data_classes item281 = new fwxc_data_classes(2, "其他甲方需求", "非必填，请输入其他甲方需求", "", false);
            mDatas_tsyq.add(item281);
            fwxc_data_classes title117 = new fwxc_data_classes(0, "客户对设计的重点要求", "", "", false);
            mDatas_tsyq.add(title117);
            fwxc_data_classes item283 = new fwxc_data_classes(2, "客户对设计的重点要求", "非必填，请输入客户对设计的重点要求", "", false);
            mDatas_tsyq.add(item283);
            fwxc_data_classes title118 = new fwxc_data_classes(0, "备注", "", "", false);
            mDatas_tsyq.add(title118);
            fwxc_data_classes item285 = new fwxc_data_classes(2, "备注", "非必填，请输入备注", "", false);
            mDatas_tsyq.add(item285);
            //去掉所有默认条目的选择框判断
            mDatas_tsyq.add(itemLast);
        }

        // Restores the last viewed tab and row. The preferences file name combines the user id,
        // eid, project id, survey id and "TK", so each report keeps its own state.
        if (mtype.equals("adapter")) {
            SharedPreferences mLinear = act.getSharedPreferences(Utils_Sp.get_uid(act) + mEid + mproject_id + survey_id + "TK", Context.MODE_PRIVATE);
            String module = mLinear.getString("module", "");
            String position = mLinear.getString("position", "");
            if (!module.equals("")) {
                // module is the tab index 0 to 4. Integer.parseInt throws on any non-numeric
                // stored value, so it must be written as a plain number.
                viewPager.setCurrentItem(Integer.parseInt(module));
            }
            // An empty or "0" position means nothing to restore, so the first two tabs are
            // refreshed from the top instead.
            if (!position.equals("") && !position.equals("0")) {
                if (module.equals("0")) {
                    fragment_fwxc.refresh(position);
                    fragment_zqzw.refresh("");
                } else if (module.equals("1")) {
                    fragment_fwxc.refresh("");
                    fragment_zqzw.refresh(position);
                } else if (module.equals("2")) {
                    fragment_wysm.refresh(position);
                } else if (module.equals("3")) {
                    fragment_xfyq.refresh(position);
                } else if (module.equals("4")) {
                    fragment_tsyq.refresh(position);
                }
            } else {
                fragment_fwxc.refresh("");
                fragment_zqzw.refresh("");
            }
        } else {
            // A new report has no saved position, so the first two tabs are always refreshed with
            // an empty position.
            fragment_fwxc.refresh("");
            fragment_zqzw.refresh("");
        }
    }

}
