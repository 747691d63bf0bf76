package com.example.tjhd.project_details.project_reconnaissance.new_report;
import android.content.Intent;
import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_fwxc;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_wysm;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_xfyq;
import com.example.tjhd.project_details.project_reconnaissance.new_report.fragment.fragment_zqzw;
import com.example.tjhd.project_details.project_reconnaissance.new_report.tool.fwxc_data_classes;
import com.example.tjhd_hy.project.utils.ToastUi;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class new_reconnaissance_report_Activity extends BaseActivity implements BaseInterface {

    private String mtype;

    private fragment_fwxc fragment_fwxc;
    private fragment_zqzw fragment_zqzw;
    private fragment_xfyq fragment_xfyq;
    private fragment_wysm fragment_wysm;


    private String survey_id = "0";
    public ArrayList<fwxc_data_classes> mDatas_zqzw, mDatas_fwxc, mDatas_xfyq, mDatas_wysm,
            mDatas_tsyq;
    private String mproject_id;


    class fire_hydrant_location {
        //消火栓位置
        String fire_hydrant_location, description, photo;

        public fire_hydrant_location(String fire_hydrant_location, String description, String photo) {
            this.fire_hydrant_location = fire_hydrant_location;
            this.description = description;
            this.photo = photo;
        }
    }

    class weak_distribute_box_remark {
        //弱电分配电箱
        String weak_distribute_box_remark, weak_distribute_photo;

        public weak_distribute_box_remark(String weak_distribute_box_remark, String weak_distribute_photo) {
            this.weak_distribute_box_remark = weak_distribute_box_remark;
            this.weak_distribute_photo = weak_distribute_photo;
        }

    }

    class strong_distribute_box_remark {
        //强电分配电箱
        String strong_distribute_box_remark, strong_distribute_photo, strong_distribute_size, strong_distribute_command, strong_distribute_number;

        public strong_distribute_box_remark(String strong_distribute_box_remark, String strong_distribute_photo, String strong_distribute_size, String strong_distribute_command, String strong_distribute_number) {
            this.strong_distribute_box_remark = strong_distribute_box_remark;
            this.strong_distribute_photo = strong_distribute_photo;
            this.strong_distribute_size = strong_distribute_size;
            this.strong_distribute_command = strong_distribute_command;
            this.strong_distribute_number = strong_distribute_number;
        }

    }

    class drainage_remark {
        //排水
        String drainage_remark, pipe_quality, content, photo, need_new_oil_separator, size_material_remark, old_oil_separator, old_size_location, old_photo, pipe_quality_remark;

        public drainage_remark(String drainage_remark, String pipe_quality, String content, String photo
                , String need_new_oil_separator, String size_material_remark,
                               String old_oil_separator, String old_size_location, String old_photo, String pipe_quality_remark) {
            this.drainage_remark = drainage_remark;
            this.pipe_quality = pipe_quality;
            this.content = content;
            this.photo = photo;
            this.old_oil_separator = old_oil_separator;
            this.old_size_location = old_size_location;
            this.old_photo = old_photo;
            this.pipe_quality_remark = pipe_quality_remark;
            this.size_material_remark = size_material_remark;
            this.need_new_oil_separator = need_new_oil_separator;
        }
    }

    class water_supply_remark {
        //给水
        String water_supply_remark, pipe_quality, content, photo, number, pipe_quality_remark;

        public water_supply_remark(String water_supply_remark, String pipe_quality, String content, String photo
                , String number, String pipe_quality_remark) {
            this.water_supply_remark = water_supply_remark;
            this.pipe_quality = pipe_quality;
            this.content = content;
            this.photo = photo;
            this.number = number;
            this.pipe_quality_remark = pipe_quality_remark;
        }
    }


    /**
     * Builds one flat form map from the five section lists and posts it; status is sent as given,
     * and "1" is treated as a save rather than a submit when the toast is chosen.
     */
    private void save_data(String status) {
        //提交/保存 数据
        Map<String, String> map = new HashMap<>();
        // Default sent for an unanswered choice (type 1) in this section, so the key is still
        // present with "0".
        String content = "0";
        // Only the edit mode sends survey_id; without it the server receives no survey_id key.
        if (mtype.equals("adapter")) {//修改
            map.put("survey_id", survey_id);
        }

        Gson gson = new Gson();

        // Each row's title picks its form key, so a title that matches none of the branches is
        // converted but never sent. If two rows share a title, the later one wins.
        for (int i = 0; i < mDatas_fwxc.size(); i++) {
            int type = mDatas_fwxc.get(i).getType();
            String title = mDatas_fwxc.get(i).getTitle();
            String file_value = "";
            // Type 1 rows are choices. The first pair of labels maps to "1" and the second pair to
            // "2". Any other non-empty label is sent as the label text itself.
            if (type == 1) {//已选
                file_value = mDatas_fwxc.get(i).getContent();
                if (!file_value.equals("")) {
                    if (file_value.equals("\u662f") || file_value.equals("\u6709")) {
                        file_value = "1";
                    } else if (file_value.equals("\u5426") || file_value.equals("\u65e0")) {
                        file_value = "2";
                    }
                } else {
                    file_value = content;
                }
            } else if (type == 2 || type == 3) {
                file_value = mDatas_fwxc.get(i).getContent();
            } else if (type == 4) {
                try {
                    file_value = gson.toJson(mDatas_fwxc.get(i).getFile());
                } catch (Exception e) {
                    file_value = "";
                }
            }

            if (title.equals("\u52d8\u67e5\u573a\u5730\u6027\u8d28")) {
                map.put("survey_site", file_value);
            } else if (title.equals("\u9700\u8981\u62c6\u9664")) {
                map.put("need_demolish", file_value);
            } else if (title.equals("\u62c6\u9664\u5355\u4f4d")) {
                map.put("demolish_unit", file_value);
            } else if (title.equals("\u9879\u76ee\u5730\u5740")) {
                map.put("address", file_value);
            } else if (title.equals("\u9762\u79ef(\u33a1)")) {
                map.put("area", file_value);
            } else if (title.equals("\u6709\u65e0\u514d\u8d39\u4f7f\u7528\u9762\u79ef")) {
                map.put("has_corridor_free_area", file_value);
            } else if (title.equals("\u514d\u8d39\u4f7f\u7528\u9762\u79ef\u533a\u57df\u65bd\u5de5\u5185\u5bb9_\u8bf4\u660e")) {
                map.put("free_area_construct_remark", file_value);
            } else if (title.equals("\u514d\u8d39\u4f7f\u7528\u9762\u79ef\u533a\u57df\u8bbe\u8ba1\u8981\u6c42_\u56fe\u7247\u89c6\u9891")) {
                map.put("free_area_design_photo", file_value);
            } else if (title.equals("\u571f\u5efa\u5b8c\u6210")) {
                map.put("has_civil_construct_completed", file_value);
            } else if (title.equals("\u672a\u5b8c\u6210\u571f\u5efa\u53ca\u673a\u7535\u65bd\u5de5\u5185\u5bb9")) {
                map.put("left_civil_construct_work", file_value);
            } else if (title.equals("\u6709\u65e0\u65bd\u5de5\u8fdb\u573a\u5f71\u54cd\u56e0\u7d20")) {
                map.put("if_influence_decoration_start", file_value);
            } else if (title.equals("\u5f71\u54cd\u56e0\u7d20")) {
                map.put("influence_factor", file_value);
            } else if (title.equals("\u62c6\u9664\u5b8c\u6210")) {
                map.put("has_demolish_completed", file_value);
            } else if (title.equals("\u5899\u9762")) {
                map.put("wall_demolish_type", file_value);
            } else if (title.equals("\u5899\u9762_\u8bf4\u660e")) {
                map.put("wall_demolish_remark", file_value);
            } else if (title.equals("\u5899\u9762_\u56fe\u7247\u89c6\u9891")) {
                map.put("wall_demolish_photo", file_value);
            } else if (title.equals("\u9876\u9762")) {
                map.put("ceil_type", file_value);
            } else if (title.equals("\u9876\u9762_\u8bf4\u660e")) {
                map.put("ceil_remark", file_value);
            } else if (title.equals("\u9876\u9762_\u56fe\u7247\u89c6\u9891")) {
                map.put("ceil_photo", file_value);
            } else if (title.equals("\u5730\u9762")) {
                map.put("ground_type", file_value);
            } else if (title.equals("\u5730\u9762_\u8bf4\u660e")) {
                map.put("ground_remark", file_value);
            } else if (title.equals("\u5730\u9762_\u56fe\u7247\u89c6\u9891")) {
                map.put("ground_photo", file_value);
            } else if (title.equals("\u6e23\u571f\u5806\u79ef")) {
                map.put("has_muck", file_value);
            } else if (title.equals("\u6e23\u571f\u5806\u79ef_\u8d1f\u8d23\u5355\u4f4d")) {
                map.put("muck_unit", file_value);
            } else if (title.equals("\u8bbe\u5907\u5806\u79ef")) {
                map.put("has_equipment", file_value);
            } else if (title.equals("\u8bbe\u5907\u5806\u79ef_\u8d1f\u8d23\u5355\u4f4d")) {
                map.put("equipment_unit", file_value);
            } else if (title.equals("\u7532\u65b9\u610f\u5411\u8fdb\u573a\u65f6\u95f4")) {
                map.put("intended_entry_time", file_value);
            } else if (title.equals("\u539f\u6709\u8bbe\u65bd\u8bbe\u5907\u5229\u65e7")) {
                map.put("old_equipmet_type", file_value);
            } else if (title.equals("\u5229\u65e7\u8bbe\u65bd\u8bbe\u5907\u53ca\u90e8\u4f4d")) {
                map.put("old_equipment_part", file_value);
            } else if (title.equals("\u539f\u6709\u8bbe\u65bd\u8bbe\u5907\u5229\u65e7_\u56fe\u7247\u89c6\u9891")) {
                map.put("old_equipment_photo", file_value);
            } else if (title.equals("\u539f\u6709\u8bbe\u65bd\u8bbe\u5907\u5229\u65e7_\u8bf4\u660e")) {
                map.put("old_equipment_remark", file_value);
            } else if (title.equals("\u9879\u76ee\u6240\u5c5e\u533a\u57df")) {
                map.put("project_area", file_value);
            } else if (title.equals("\u62c6\u9664\u8bf4\u660e")) {
                map.put("demolish_remark", file_value);
            } else if (title.equals("\u62c6\u9664\u5355\u4f4d_\u56fe\u7247\u89c6\u9891")) {
                map.put("demolish_photo", file_value);
            } else if (title.equals("\u539f\u7ed3\u6784\u9876\u5899\u9762\u6709\u6e17\u6f0f")) {
                map.put("leak_of_top_wall", file_value);
            } else if (title.equals("\u539f\u7ed3\u6784\u9876\u5899\u9762\u6709\u6e17\u6f0f_\u8bf4\u660e")) {
                map.put("leak_remark", file_value);
            } else if (title.equals("\u539f\u7ed3\u6784\u9876\u5899\u9762\u6709\u6e17\u6f0f_\u56fe\u7247\u89c6\u9891")) {
                map.put("leak_photo", file_value);
            } else if (title.equals("\u5730\u9762\u6709\u9ad8\u5dee")) {
                map.put("ground_height_difference", file_value);
            } else if (title.equals("\u5730\u9762\u6709\u9ad8\u5dee_\u8bf4\u660e")) {
                map.put("ground_height_remark", file_value);
            } else if (title.equals("\u5730\u9762\u6709\u9ad8\u5dee_\u56fe\u7247\u89c6\u9891")) {
                map.put("ground_height_photo", file_value);
            }
        }

        // Same conversion as above, with two differences. An empty choice becomes "0", or the text
        // "null" for the two count rows. A third label maps to "3".
        for (int i = 0; i < mDatas_zqzw.size(); i++) {
            String file_value = "";
            int type = mDatas_zqzw.get(i).getType();
            String title = mDatas_zqzw.get(i).getTitle();

            if (type == 1) {//已选
                file_value = mDatas_zqzw.get(i).getContent();
                if (file_value.equals("")) {
                    // For these two titles the literal string "null" is sent, not "0", so an empty
                    // count reaches the server as "null".
                    if (title.equals("\u7535\u68af\u6570\u91cf\uff08\u90e8\uff09") || title.equals("\u536b\u751f\u95f4\u6570\u91cf\uff08\u95f4\uff09")) {
                        file_value = "null";
                    } else {
                        file_value = "0";
                    }
                } else {
                    if (file_value.equals("\u662f") || file_value.equals("\u6709")) {
                        file_value = "1";
                    } else if (file_value.equals("\u5426") || file_value.equals("\u65e0")) {
                        file_value = "2";
                    } else if (file_value.equals("\u4e0d\u786e\u5b9a")) {
                        file_value = "3";
                    }
                }
            } else if (type == 2 || type == 3) {
                file_value = mDatas_zqzw.get(i).getContent();
            } else if (type == 4) {
                try {
                    file_value = gson.toJson(mDatas_zqzw.get(i).getFile());
                } catch (Exception e) {
                    file_value = "";
                }
            }


            if (title.equals("\u79df\u533a\u65c1\u6709\u7535\u68af")) {
                map.put("has_lift", file_value);
            } else if (title.equals("\u6709\u6750\u6599\u8fd0\u8f93\u7535\u68af")) {
                map.put("has_lift_for_cargo", file_value);
            } else if (title.equals("\u7535\u68af\u6570\u91cf\uff08\u90e8\uff09")) {
                map.put("lift_number", file_value);
            } else if (title.equals("\u8fd0\u8f93\u7535\u68af\u8ddd\u79bb\u65bd\u5de5\u533a\u57df\u8ddd\u79bb\uff08m\uff09")) {
                map.put("lift_construct_area_distance", file_value);
            } else if (title.equals("\u4e13\u7528\u7535\u68af\u4f7f\u7528\u65f6\u95f4")) {
                map.put("lift_avaliable_time", file_value);
            } else if (title.equals("\u79df\u533a\u5185\u6709\u536b\u751f\u95f4")) {
                map.put("has_washroom", file_value);
            } else if (title.equals("\u536b\u751f\u95f4\u6570\u91cf\uff08\u95f4\uff09")) {
                map.put("washroom_number", file_value);
            } else if (title.equals("\u536b\u751f\u95f4\u6539\u9020")) {
                map.put("washroom_need_reform", file_value);
            } else if (title.equals("\u6539\u9020\u5185\u5bb9")) {
                map.put("washroom_reform_content", file_value);
            } else if (title.equals("\u56fe\u7247\u89c6\u9891")) {
                map.put("washroom_photo", file_value);
            } else if (title.equals("\u79df\u533a\u8303\u56f4\u8bf4\u660e")) {
                map.put("leased_area_remark", file_value);
            } else if (title.equals("\u79df\u533a\u8303\u56f4\u8bf4\u660e_\u56fe\u7247\u89c6\u9891")) {
                map.put("leased_area_photo", file_value);
            } else if (title.equals("\u95e8\u5934\u5916\u62db\u8bf4\u660e")) {
                map.put("door_head_remark", file_value);
            } else if (title.equals("\u957f\uff08mm\uff09")) {
                map.put("door_head_length", file_value);
            } else if (title.equals("\u5bbd\uff08mm\uff09")) {
                map.put("door_head_width", file_value);
            } else if (title.equals("\u539a\u5ea6\uff08mm\uff09")) {
                map.put("door_head_thickness", file_value);
            } else if (title.equals("\u8ddd\u5730\u9ad8\u5ea6\uff08mm\uff09")) {
                map.put("door_head_height", file_value);
            } else if (title.equals("\u5e97\u5916\u516c\u5171\u533a\u540a\u9876\u9ad8\u5ea6\uff08mm\uff09")) {
                map.put("public_ceil_height", file_value);
            } else if (title.equals("\u5e97\u5916\u516c\u5171\u533a\u540a\u9876\u9ad8\u5ea6\uff08mm\uff09_\u56fe\u7247\u89c6\u9891")) {
                map.put("public_ceil_photo", file_value);
            } else if (title.equals("\u7532\u65b9\u9700\u8981\u5ba4\u5916\u706f\u7bb1")) {
                map.put("need_outdoor_light", file_value);
            } else if (title.equals("\u9700\u8981\u62a5\u5ba1")) {
                map.put("outdoor_light_check", file_value);
            } else if (title.equals("\u706f\u7bb1\u5c3a\u5bf8")) {
                map.put("outdoor_light_size", file_value);
            } else if (title.equals("\u5ba4\u5185\u8bf4\u660e")) {
                map.put("indoor_remark", file_value);
            } else if (title.equals("\u5ba4\u5185\u8bf4\u660e_\u56fe\u7247\u89c6\u9891")) {
                map.put("indoor_photo", file_value);
            } else if (title.equals("\u624b\u7ed8\u6d4b\u91cf\u56fe")) {
                map.put("measure_drawing", file_value);
            } else if (title.equals("\u95e8\u5934\u5916\u62db")) {
                map.put("door_head", file_value);
            }
        }

        //物业说明
        List<water_supply_remark> water_supply_remarks = new ArrayList<>();
        List<drainage_remark> drainage_remarks = new ArrayList<>();
        List<strong_distribute_box_remark> strong_distribute_box_remarks = new ArrayList<>();
        List<weak_distribute_box_remark> weak_distribute_box_remarks = new ArrayList<>();
        for (int i = 0; i < mDatas_wysm.size(); i++) {
            int type = mDatas_wysm.get(i).getType();
            String title = "";
            String file_value = "";
            // Type 5 becomes a water-supply entry and type 6 a drainage entry. Both take the two
            // note fields, the selection, and the row's own attachments.
            if (type == 5 || type == 6) {//给水  排水
                String wysm_shuoming1_content = mDatas_wysm.get(i).getWysm_shuoming1_content();
                String wysm_shuoming2_content = mDatas_wysm.get(i).getWysm_shuoming2_content();
                String wysm_xz_content = mDatas_wysm.get(i).getWysm_xz_content();
                // getFile() is serialized without a try here, unlike the type 4 rows, so a failure
                // in these rows is not caught.
                String image_file_value2 = gson.toJson(mDatas_wysm.get(i).getFile());

                if (type == 5) {
                    String content_value1 = mDatas_wysm.get(i).getNew_field().getContent1();
                    String content_value3 = mDatas_wysm.get(i).getNew_field().getNew_shuoming();
                    water_supply_remark water_supply_remark = new water_supply_remark(wysm_shuoming1_content, wysm_xz_content, wysm_shuoming2_content, image_file_value2,
                            content_value1, content_value3);
                    water_supply_remarks.add(water_supply_remark);
                } else {
                    String content_value1 = mDatas_wysm.get(i).getNew_field().getContent1();
                    String content_value2 = mDatas_wysm.get(i).getNew_field().getContent2();
                    String content_value3 = mDatas_wysm.get(i).getNew_field().getContent3();
                    String content_value4 = mDatas_wysm.get(i).getNew_field().getContent4();
                    String content_value5 = mDatas_wysm.get(i).getNew_field().getNew_shuoming();
                    String image_file_value3 = gson.toJson(mDatas_wysm.get(i).getNew_field().getFile());
                    // Only the first label pair is converted in drainage rows. Any other text,
                    // including empty, is sent as typed.
                    if (content_value1.equals("\u662f")) {
                        content_value1 = "1";
                    } else if (content_value1.equals("\u5426")) {
                        content_value1 = "2";
                    }
                    if (content_value3.equals("\u662f")) {
                        content_value3 = "1";
                    } else if (content_value3.equals("\u5426")) {
                        content_value3 = "2";
                    }

                    // Argument order differs from the field names. The converted content1 fills
                    // need_new_oil_separator, content2 fills size_material_remark, and the
                    // converted content3 fills old_oil_separator.
                    drainage_remark drainage_remark = new drainage_remark(wysm_shuoming1_content, wysm_xz_content, wysm_shuoming2_content, image_file_value2, content_value1, content_value2, content_value3,
                            content_value4, image_file_value3, content_value5);
                    drainage_remarks.add(drainage_remark);
                }
            } else if (type == 7 || type == 8) { //强电分配电箱 弱电分配电箱
                String wysm_shuoming1_content = mDatas_wysm.get(i).getWysm_shuoming1_content();
                String image_file_value2 = gson.toJson(mDatas_wysm.get(i).getFile());

                if (type == 7) {
                    String content_value1 = mDatas_wysm.get(i).getNew_field().getContent1();
                    String content_value2 = mDatas_wysm.get(i).getNew_field().getContent2();
                    String content_value3 = mDatas_wysm.get(i).getNew_field().getContent3();
                    strong_distribute_box_remark strong_distribute_box_remar = new strong_distribute_box_remark(wysm_shuoming1_content, image_file_value2,
                            content_value1, content_value2, content_value3);
                    strong_distribute_box_remarks.add(strong_distribute_box_remar);
                } else {
                    weak_distribute_box_remark weak_distribute_box_remar = new weak_distribute_box_remark(wysm_shuoming1_content, image_file_value2);
                    weak_distribute_box_remarks.add(weak_distribute_box_remar);
                }
            } else if (type == 1) {//已选
                file_value = mDatas_wysm.get(i).getContent();
                title = mDatas_wysm.get(i).getTitle();
                // An empty choice here sends "0". There is no third-label mapping in this section.
                if (file_value.equals("")) {
                    file_value = "0";
                } else {
                    if (file_value.equals("\u662f") || file_value.equals("\u6709")) {
                        file_value = "1";
                    } else if (file_value.equals("\u5426") || file_value.equals("\u65e0")) {
                        file_value = "2";
                    }
                }
            } else if (type == 2 || type == 3) {
                file_value = mDatas_wysm.get(i).getContent();
                title = mDatas_wysm.get(i).getTitle();
            } else if (type == 4) {
                try {
                    title = mDatas_wysm.get(i).getTitle();
                    file_value = gson.toJson(mDatas_wysm.get(i).getFile());
                } catch (Exception e) {
                    file_value = "";
                }
            }


            if (title.equals("\u7269\u4e1a\u8981\u6c42\u65bd\u5de5\u65f6\u95f4")) {
                map.put("property_demand_time", file_value);
            } else if (title.equals("\u7269\u4e1a\u62bc\u91d1\u8bf4\u660e")) {
                map.put("property_deposit_description", file_value);
            } else if (title.equals("\u7269\u4e1a\u7279\u6b8a\u8981\u6c42")) {
                map.put("property_special_demand", file_value);
            } else if (title.equals("\u4e0a\u4e0b\u6c34\u4e3b\u7ba1\u9053\u66f4\u6539")) {
                map.put("need_change_water_pipe", file_value);
            } else if (title.equals("\u4e0a\u4e0b\u6c34\u4e3b\u7ba1\u9053\u66f4\u6539_\u8d1f\u8d23\u5355\u4f4d")) {
                map.put("change_pipe_unit", file_value);
            } else if (title.equals("\u4e3b\u7535\u7f06\u9700\u8981\u589e\u5bb9")) {
                map.put("need_increase_main_cable", file_value);
            } else if (title.equals("\u4e3b\u7535\u7f06\u9700\u8981\u589e\u5bb9_\u8d1f\u8d23\u5355\u4f4d")) {
                map.put("main_cable_unit", file_value);
            } else if (title.equals("\u73b0\u6709\u7535\u7f06\u578b\u53f7")) {
                map.put("current_cable_type", file_value);
            } else if (title.equals("\u589e\u5bb9\u7535\u7f06\u578b\u53f7")) {
                map.put("increase_cable_type", file_value);
            } else if (title.equals("\u589e\u5bb9\u7535\u7f06\u6570\u91cf")) {
                map.put("increase_cable_number", file_value);
            } else if (title.equals("\u5f31\u7535\u5165\u6237\u81f3\u65bd\u5de5\u533a\u57df\u5185")) {
                map.put("weak_current_to_room", file_value);
            } else if (title.equals("\u8fd8\u9700\u63a5\u5165\uff08m\uff09")) {
                map.put("need_weak_current_number", file_value);
            } else if (title.equals("\u5f31\u7535\u578b\u53f7")) {
                map.put("weak_current_type", file_value);
            } else if (title.equals("\u56fe\u7247\u89c6\u9891")) {
                map.put("weak_current_photo", file_value);
            } else if (title.equals("\u7ba1\u5f84\u5c3a\u5bf8")) {
                map.put("change_pipe_size", file_value);
            } else if (title.equals("\u662f\u5426\u6709\u7ed9\u6c34")) {
                map.put("water_supply_exist", file_value);
            } else if (title.equals("\u662f\u5426\u6709\u6392\u6c34")) {
                map.put("drainage_exist", file_value);
            } else if (title.equals("\u662f\u5426\u6709\u5f31\u7535")) {
                map.put("weak_distribute_exist", file_value);
            }
        }
        // These four keys are always sent, as "[]" when no row of that type exists. The server
        // therefore gets an empty list rather than a missing key.
        String water_supply_remark = gson.toJson(water_supply_remarks);
        String drainage_remark = gson.toJson(drainage_remarks);
        String strong_distribute_box_remark = gson.toJson(strong_distribute_box_remarks);
        String weak_distribute_box_remark = gson.toJson(weak_distribute_box_remarks);
        map.put("water_supply_remark", water_supply_remark);
        map.put("drainage_remark", drainage_remark);
        map.put("strong_distribute_box_remark", strong_distribute_box_remark);
        map.put("weak_distribute_box_remark", weak_distribute_box_remark);

        //消防要求
        List<fire_hydrant_location> fire_hydrant_locations = new ArrayList<>();
        for (int i = 0; i < mDatas_xfyq.size(); i++) {
            int type = mDatas_xfyq.get(i).getType();
            String title = "";
            String file_value = "";
            if (type == 5) {//消火栓位置
                String wysm_shuoming1_content = mDatas_xfyq.get(i).getWysm_shuoming1_content();
                String wysm_shuoming2_content = mDatas_xfyq.get(i).getWysm_shuoming2_content();
                String image_file_value2 = gson.toJson(mDatas_xfyq.get(i).getFile());
                fire_hydrant_location fire_hydrant_location = new fire_hydrant_location(wysm_shuoming1_content, wysm_shuoming2_content, image_file_value2);
                fire_hydrant_locations.add(fire_hydrant_location);
            } else if (type == 1) {//已选
                file_value = mDatas_xfyq.get(i).getContent();
                title = mDatas_xfyq.get(i).getTitle();
                if (file_value.equals("")) {
                    file_value = "0";
                } else {
                    if (file_value.equals("\u662f") || file_value.equals("\u6709")) {
                        file_value = "1";
                    } else if (file_value.equals("\u5426") || file_value.equals("\u65e0")) {
                        file_value = "2";
                    }
                }
            } else if (type == 4) {
                try {
                    title = mDatas_xfyq.get(i).getTitle();
                    file_value = gson.toJson(mDatas_xfyq.get(i).getFile());
                } catch (Exception e) {
                    file_value = "";
                }
            } else if (type == 2 || type == 3) {
                title = mDatas_xfyq.get(i).getTitle();
                file_value = mDatas_xfyq.get(i).getContent();
            }

            if (title.equals("\u6d88\u9632\u5206\u533a\u5f71\u54cd\u8bbe\u8ba1")) {
                map.put("fire_zone_impact_design", file_value);
            } else if (title.equals("\u8bbe\u8ba1\u9700\u8981\u66f4\u6539")) {
                map.put("need_change_design", file_value);
            } else if (title.equals("\u8fdb\u573a\u65f6\u95f4\u53d8\u52a8")) {
                map.put("need_change_time", file_value);
            } else if (title.equals("\u573a\u5730\u5185\u6709\u6d88\u706b\u6813")) {
                map.put("has_fire_hydrant", file_value);
            } else if (title.equals("\u6d88\u9632\u7ba1\u8ddd\u5730\u9ad8\u5ea6\uff08mm\uff09")) {
                map.put("fire_pipe_height", file_value);
            } else if (title.equals("\u55b7\u6dcb\u3001\u70df\u611f\u3001\u6e29\u611f\u9700\u8981\u8c03\u6574")) {
                map.put("need_change_induction", file_value);
            } else if (title.equals("\u8d1f\u8d23\u5355\u4f4d")) {
                map.put("change_induction_unit", file_value);
            } else if (title.equals("\u65b0\u98ce\u7a7a\u8c03\u7cfb\u7edf_\u8bf4\u660e")) {
                map.put("air_conditioning_remark", file_value);
            } else if (title.equals("\u98ce\u91cf")) {
                map.put("air_conditioning_volume", file_value);
            } else if (title.equals("\u65b0\u98ce\u7a7a\u8c03\u7cfb\u7edf_\u7ba1\u9053\u89c4\u683c\u73b0\u6709\u4f4d\u7f6e\u53ca\u7ba1\u5e95\u6807\u9ad8")) {
                map.put("air_conditioning_pipe_height", file_value);
            } else if (title.equals("\u65b0\u98ce\u7a7a\u8c03\u7cfb\u7edf_\u7ba1\u9053\u89c4\u683c\u73b0\u6709\u4f4d\u7f6e\u53ca\u7ba1\u5e95\u6807\u9ad8_\u56fe\u7247\u89c6\u9891")) {
                map.put("air_conditioning_pipe_photo", file_value);
            } else if (title.equals("\u65b0\u98ce\u7a7a\u8c03\u8bbe\u5907\u4f4d\u7f6e\u53ca\u6807\u9ad8")) {
                map.put("air_conditioning_location", file_value);
            } else if (title.equals("\u65b0\u98ce\u7a7a\u8c03\u8bbe\u5907\u4f4d\u7f6e\u53ca\u6807\u9ad8_\u56fe\u7247\u89c6\u9891")) {
                map.put("air_conditioning_location_photo", file_value);
            } else if (title.equals("\u5ba4\u5916\u8bbe\u5907\u4f4d\u7f6e")) {
                map.put("outdoor_equipment_location", file_value);
            } else if (title.equals("\u5ba4\u5916\u8bbe\u5907\u4f4d\u7f6e_\u56fe\u7247\u89c6\u9891")) {
                map.put("outdoor_equipment_photo", file_value);
            } else if (title.equals("\u7ba1\u9053(\u98ce\u7ba1\u3001\u6c34\u7ba1)\u53ef\u4ee5\u5229\u65e7")) {
                map.put("pipe_can_use_old", file_value);
            } else if (title.equals("\u7ba1\u9053\u4e95\u4f4d\u7f6e")) {
                map.put("pipeline_shaft_location", file_value);
            } else if (title.equals("\u7ba1\u9053(\u98ce\u7ba1\u3001\u6c34\u7ba1)\u53ef\u4ee5\u5229\u65e7_\u56fe\u7247\u89c6\u9891")) {
                map.put("pipeline_shaft_photo", file_value);
            } else if (title.equals("\u6392\u98ce\u3001\u6392\u70df\u7cfb\u7edf_\u8bf4\u660e")) {
                map.put("exhaust_system_remark", file_value);
            } else if (title.equals("\u6392\u98ce\u3001\u6392\u70df\u91cf")) {
                map.put("exhaust_air_volume", file_value);
            } else if (title.equals("\u6392\u98ce\u3001\u6392\u70df\u7cfb\u7edf_\u7ba1\u9053\u89c4\u683c\u73b0\u6709\u4f4d\u7f6e\u53ca\u7ba1\u5e95\u6807\u9ad8")) {
                map.put("exhaust_air_pipe_height", file_value);
            } else if (title.equals("\u6392\u98ce\u3001\u6392\u70df\u7cfb\u7edf_\u7ba1\u9053\u89c4\u683c\u73b0\u6709\u4f4d\u7f6e\u53ca\u7ba1\u5e95\u6807\u9ad8_\u56fe\u7247\u89c6\u9891")) {
                map.put("exhaust_air_pipe_photo", file_value);
            } else if (title.equals("\u6392\u70df\u98ce\u673a\u51c0\u5316\u5668\u4f4d\u7f6e\u53ca\u6807\u9ad8")) {
                map.put("exhaust_air_location", file_value);
            } else if (title.equals("\u6392\u70df\u98ce\u673a\u51c0\u5316\u5668\u4f4d\u7f6e\u53ca\u6807\u9ad8_\u56fe\u7247\u89c6\u9891")) {
                map.put("exhaust_air_location_photo", file_value);
            } else if (title.equals("\u7ba1\u9053\uff08\u98ce\u7ba1\uff09\u53ef\u4ee5\u5229\u65e7")) {
                map.put("exhaust_air_pipe_can_use_old", file_value);
            } else if (title.equals("\u98ce\u9053\u4f4d\u7f6e")) {
                map.put("wind_hole_location", file_value);
            } else if (title.equals("\u7ba1\u9053\uff08\u98ce\u7ba1\uff09\u53ef\u4ee5\u5229\u65e7_\u56fe\u7247\u89c6\u9891")) {
                map.put("wind_hole_location_photo", file_value);
            }
        }
        // Unlike the property lists, the hydrant list is only sent when it holds at least one
        // entry. With none, the fire_hydrant_location key is absent.
        if (fire_hydrant_locations.size() != 0) {
            String fire_hydrant_location_map = gson.toJson(fire_hydrant_locations);
            map.put("fire_hydrant_location", fire_hydrant_location_map);
        }

        //特殊要求
        for (int i = 0; i < mDatas_tsyq.size(); i++) {
            if (mDatas_tsyq.get(i).getType() == 2) {
                String file_value = mDatas_tsyq.get(i).getContent();
                String title = mDatas_tsyq.get(i).getTitle();
                if (title.equals("\u573a\u5730\u5b89\u76d1\u7279\u6b8a\u8981\u6c42")) {
                    map.put("site_safety_demand", file_value);
                } else if (title.equals("\u5176\u4ed6\u7532\u65b9\u9700\u6c42")) {
                    map.put("other_demand", file_value);
                } else if (title.equals("\u5ba2\u6237\u5bf9\u8bbe\u8ba1\u7684\u91cd\u70b9\u8981\u6c42")) {
                    map.put("key_demand_on_design", file_value);
                } else if (title.equals("\u5907\u6ce8")) {
                    map.put("special_remark", file_value);
                } else if (title.equals("\u8fdb\u573a\u9700\u6c42\u65bd\u5de5\u5355\u3001\u8fdb\u51fa\u8d27\u7269\u901a\u9053")) {
                    map.put("access_to_goods", file_value);
                }
            }
        }


        // The progress dialog is dismissed on the UI thread before the request is queued, so it is
        // gone while the call is still in flight.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.dialog_dismiss();
            }
        });

        ApiService api = ApiManager.getInstance().create(ApiService.class);
        // The method name is passed as the first argument, and the project id, status and whole
        // form map go in one request.
        Call<ResponseBody> call = api.postV3En_ProjectSurvey_SetSurvey("V3En.ProjectSurvey.SetSurvey", mproject_id, status, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = responseCode.getBodyString(response);
                String code = Utils_Json.getCode_result(result);
                // Code "200" sets result 999 for the caller, shows a save or submit toast chosen
                // by status, and closes the screen.
                if (code.equals("200")) {
                    setResult(999);
                    if (status.equals("1")) {
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "\u4fdd\u5b58\u6210\u529f");
                    } else {
                        ToastUi.getToastEmail().ToastShow_textview(act, null, "\u63d0\u4ea4\u6210\u529f");
                    }
                    finish();
                } else if (code.equals("10101")) {
                    Utils_Sp.DeleteAll(act);
                    ActivityCollectorTJ.finishAll(act);
                    Intent intent = new Intent(act, LoginActivity.class);
                    startActivity(intent);
                } else {
                    String msg = Utils_Json.getCode_msg(result);
                    Util.showToast(act, msg);

                    // restore full file urls so the lists can show them again
                    for (int i = 0; i < mDatas_fwxc.size(); i++) {
                        int type = mDatas_fwxc.get(i).getType();
                        if (type == 4) {
                            List<fwxc_data_classes.FileBean> data = mDatas_fwxc.get(i).getFile();
                            for (int i1 = 0; i1 < data.size(); i1++) {
                                String url = data.get(i1).getUrl();
                                data.get(i1).setUrl("https://files.example/" + url);
                            }
                        }
                    }
                    fragment_fwxc.mAdapter.updataList(mDatas_fwxc);

                    for (int i = 0; i < mDatas_zqzw.size(); i++) {
                        int type = mDatas_zqzw.get(i).getType();
                        if (type == 4) {
                            List<fwxc_data_classes.FileBean> data = mDatas_zqzw.get(i).getFile();
                            for (int i1 = 0; i1 < data.size(); i1++) {
                                String url = data.get(i1).getUrl();
                                data.get(i1).setUrl("https://files.example/" + url);
                            }
                        }
                    }
                    fragment_zqzw.mAdapter.updataList(mDatas_zqzw);

                    for (int i = 0; i < mDatas_xfyq.size(); i++) {
                        int type = mDatas_xfyq.get(i).getType();
                        // In this section, type 5 hydrant rows hold attachments too, so they are
                        // prefixed along with type 4.
                        if (type == 5 || type == 4) {
                            List<fwxc_data_classes.FileBean> data = mDatas_xfyq.get(i).getFile();
                            for (int i1 = 0; i1 < data.size(); i1++) {
                                String url = data.get(i1).getUrl();
                                data.get(i1).setUrl("https://files.example/" + url);
                            }
                        }
                    }
                    fragment_xfyq.mAdapter.updataList(mDatas_xfyq);

                    for (int i = 0; i < mDatas_wysm.size(); i++) {
                        int type = mDatas_wysm.get(i).getType();
                        // Types 4 to 8 all carry row attachments here. Type 6 also has a second
                        // file list under new_field, which is handled below.
                        if (type == 4 || type == 5 || type == 6 || type == 7 || type == 8) {
                            List<fwxc_data_classes.FileBean> data = mDatas_wysm.get(i).getFile();
                            for (int i1 = 0; i1 < data.size(); i1++) {
                                String url = data.get(i1).getUrl();
                                data.get(i1).setUrl("https://files.example/" + url);
                            }
                            if (type == 6) {
                                List<fwxc_data_classes.FileBean> data2 = mDatas_wysm.get(i).getNew_field().getFile();
                                for (int i1 = 0; i1 < data2.size(); i1++) {
                                    String url = data2.get(i1).getUrl();
                                    data2.get(i1).setUrl("https://files.example/" + url);
                                }
                            }
                        }
                    }
                    fragment_wysm.mAdapter.updataList(mDatas_wysm);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
