/*
 * Builds a right-side filter dialog whose groups of tags depend on the screen name, and restores
 * the previous selection from a JSON array of tag names. groupsFor picks each screen's groups, and
 * each group's options alternate a tag name with the code to send. onCreate turns every group into
 * a list of Screening_data and a grid. On confirm, each group's checked tags are joined into a
 * comma-separated code string and placed in the listener slot the group names. The chosen names
 * are also returned as JSON, so the caller can pass that string back the next time it opens the
 * dialog.
 */
package com.example.tjhd.project_details.construction_process.alert;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.R;
import com.example.tjhd.project_details.construction_process.alert.adapter.Screening_Grid_Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The filter panel of the list screens. Which groups of tags it offers depends on the screen's
 * name (type). The state passed in and handed back is a JSON array of the selected tag names, so
 * a screen reopens the panel as it left it. On confirm each group's selection becomes the codes
 * its screen sends (several joined by ","; "" when nothing is chosen), delivered in the order the
 * screen's listener takes them, with the one on/off tag (if the screen has one) as the boolean.
 */
public class Screening_Dialog extends Dialog {
    /** Where a group's result goes: the listener's first, second or third text, or its boolean. */
    private static final int FIRST = 0, SECOND = 1, THIRD = 2, CHECK = -1;
    /**
     * Name/code pairs shared by the four approval-status screens: 待审批 sends "0" and 已撤回 sends "3".
     */
    private static final String[] APPROVAL = {"待审批", "0", "审批通过", "1", "审批拒绝", "2", "已撤回", "3"};

    private final Activity act;
    private final List<Group> groups;
    /**
     * Tag names from the incoming state; they are read only while onCreate builds the tags. The
     * match is by name, so two groups on one screen with the same tag name would both come back
     * selected.
     */
    private final Set<String> selected = new HashSet<>();
    /**
     * One list per group, in the same order as groups. Entry i of a group's list stands for
     * options[2 * i] and options[2 * i + 1].
     */
    private final List<ArrayList<Screening_data>> tags = new ArrayList<>();
    private OnMyClickListener mListener;
    private OnMyClickListener2 mListener2;

    public interface OnMyClickListener {
        void onMyClick(String first, String second, boolean check, String json);
    }

    public interface OnMyClickListener2 {
        void onMyClick(String first, String second, String third, String json);
    }

    public Screening_Dialog(Activity act, String type, String json) {
        // Without a duty list or team, the 费用类型 and 只看分包 groups are never offered.
        this(act, type, json, groupsFor(type, new ArrayList<>(), false));
    }

    /**
     * duty: the user's duties in the project; the cost type is offered to the project manager and
     * the cost manager only.
     */
    public Screening_Dialog(Activity act, String type, String json, ArrayList<String> duty) {
        this(act, type, json, groupsFor(type, duty == null ? new ArrayList<>() : duty, false));
    }

    /**
     * team: the project's sub-contracting teams; with any, the "只看分包" tag is offered.
     */
    public Screening_Dialog(Activity act, String type, String json, JSONArray team) {
        this(act, type, json, groupsFor(type, new ArrayList<>(), team != null && team.length() > 0));
    }

    private Screening_Dialog(Activity act, String type, String json, List<Group> groups) {
        super(act, R.style.DialogRight);
        this.act = act;
        this.groups = groups;
        try {
            // A null or empty state is parsed as "[]", so the dialog opens with nothing selected.
            JSONArray array = new JSONArray(json == null || json.isEmpty() ? "[]" : json);
            for (int i = 0; i < array.length(); i++) {
                selected.add(array.getString(i));
            }
        } catch (JSONException e) {
            // An unreadable state opens the panel with nothing selected.
        }
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        this.mListener = listener;
    }

    public void setOnMyClickListener2(OnMyClickListener2 listener) {
        this.mListener2 = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screening_dialog);
        LinearLayout container = findViewById(R.id.screening_dialog_groups);
        for (Group group : groups) {
            ArrayList<Screening_data> data = new ArrayList<>();
            // Steps by 2 because options alternate name and code; only the names become tags.
            for (int i = 0; i < group.options.length; i += 2) {
                data.add(new Screening_data(group.options[i], selected.contains(group.options[i])));
            }
            tags.add(data);
            View section = getLayoutInflater().inflate(R.layout.screening_dialog_group, container, false);
            ((TextView) section.findViewById(R.id.screening_dialog_group_title)).setText(group.title);
            RecyclerView recycler = section.findViewById(R.id.screening_dialog_group_recycler);
            recycler.setLayoutManager(new GridLayoutManager(act, 3));
            Screening_Grid_Adapter adapter = new Screening_Grid_Adapter(act);
            adapter.setOnItemClickListener((position, name) -> {
            });
            // The group's single flag chooses between the adapter's "单选" and "多选" modes.
            adapter.updataList(data, group.single ? "单选" : "多选");
            recycler.setAdapter(adapter);
            container.addView(section);
        }
        findViewById(R.id.screening_dialog_left).setOnClickListener(v -> dismiss());
        // Reset only clears the tags and redraws every group's grid. Nothing is sent and the
        // dialog stays open until confirm or the left button.
        findViewById(R.id.screening_dialog_reset).setOnClickListener(v -> {
            for (ArrayList<Screening_data> data : tags) {
                for (Screening_data tag : data) {
                    tag.setType(false);
                }
            }
            for (int i = 0; i < container.getChildCount(); i++) {
                RecyclerView recycler = container.getChildAt(i).findViewById(R.id.screening_dialog_group_recycler);
                recycler.getAdapter().notifyDataSetChanged();
            }
        });
        findViewById(R.id.screening_dialog_confirm).setOnClickListener(v -> confirm());
    }

    /**
     * Walks all groups in order and builds three text slots, one boolean and the JSON state. Slots
     * that no group fills stay "".
     */
    private void confirm() {
        String[] texts = {"", "", ""};
        boolean check = false;
        JSONArray state = new JSONArray();
        for (int g = 0; g < groups.size(); g++) {
            Group group = groups.get(g);
            StringBuilder codes = new StringBuilder();
            StringBuilder labels = new StringBuilder();
            for (int i = 0; i < tags.get(g).size(); i++) {
                if (!tags.get(g).get(i).isType()) {
                    continue;
                }
                // Undoes the step of 2 from onCreate: tag i has its name at 2 * i and its code at
                // 2 * i + 1.
                String label = group.options[2 * i];
                state.put(label);
                // Joins codes with "," with no leading comma. For example, on the 完工验收 screen,
                // picking 待验收 and 待整改 gives "0,10".
                codes.append(codes.length() == 0 ? "" : ",").append(group.options[2 * i + 1]);
                labels.append(labels.length() == 0 ? "" : ",").append(label);
            }
            // An on/off group sends no text; it sets check to true when any of its tags is
            // selected.
            if (group.slot == CHECK) {
                check = codes.length() > 0;
            } else {
                texts[group.slot] = codes.toString();
            }
            // Only 变更汇总 uses a separate label slot. Its status codes go to the second slot and the
            // same selection's names go to the first.
            if (group.labelSlot != group.slot) {
                texts[group.labelSlot] = labels.toString();
            }
        }
        // The dialog is dismissed before the listeners run, so a listener can open it again with
        // the new state.
        dismiss();
        // Both listeners are called if both are set. The first listener gets the boolean; the
        // second gets the third slot instead.
        if (mListener != null) {
            mListener.onMyClick(texts[FIRST], texts[SECOND], check, state.toString());
        }
        if (mListener2 != null) {
            mListener2.onMyClick(texts[FIRST], texts[SECOND], texts[THIRD], state.toString());
        }
    }

    /**
     * The groups of each screen, with each tag's code (the value the screen's request sends).
     */
    private static List<Group> groupsFor(String type, ArrayList<String> duty, boolean hasTeam) {
        List<Group> list = new ArrayList<>();
        // A null type is treated like an unknown screen and gets no groups, so confirm sends empty
        // slots, false and "[]".
        switch (type == null ? "" : type) {
            case "施工任务":
                list.add(new Group("任务状态", FIRST, true, "全部", "0", "未开始", "1", "进行中", "2", "已完成", "3"));
                // Here the code sent is the tag's own name.
                list.add(new Group("排序方式", SECOND, true, "开始时间升序", "开始时间升序", "开始时间降序", "开始时间降序",
                        "创建时间升序", "创建时间升序", "创建时间降序", "创建时间降序"));
                // The check group of 施工任务: selecting 优先显示进行中 sets the listener's boolean.
                list.add(new Group("显示", CHECK, true, "优先显示进行中", "yes"));
                break;
            case "问题提报":
                list.add(new Group("状态", FIRST, true, "待处理", "待处理", "待确认", "待确认", "已完成", "已完成", "已撤回", "已撤回"));
                list.add(new Group("与我相关", SECOND, true, "与我相关", "1"));
                break;
            case "销项整改":
                list.add(new Group("状态", FIRST, true, "待整改", "待整改", "待销项", "待销项", "已销项", "已销项", "已撤回", "已撤回"));
                list.add(new Group("与我相关", SECOND, true, "与我相关", "1"));
                break;
            case "工程洽商":
                // 工程洽商 fills only the second slot; the first stays "".
                list.add(new Group("状态", SECOND, true, "待提交", "待提交", "待审批", "待审批", "待确认", "待确认",
                        "已撤回", "已撤回", "变更生效", "变更生效"));
                break;
            case "变更汇总":
                list.add(new Group("状态", SECOND, FIRST, true, "待提交", "待提交", "待审批", "待审批", "待确认", "待确认",
                        "已撤回", "已撤回", "变更生效", "变更生效"));
                break;
            case "洽商":
                // single is false, so several states can be picked, and their codes are joined
                // with ",".
                list.add(new Group("状态", FIRST, false, "待提交", "待提交", "待核项", "待核项", "待核价", "待核价",
                        "待决策", "待决策", "待审批", "待审批", "待确认", "待确认", "待调整", "待调整",
                        "变更生效", "变更生效", "变更拒绝", "变更拒绝", "已撤回", "已撤回"));
                // The cost-type group is offered only when the duties include 项目经理 or 成本负责人. Its
                // codes are "0" and "1".
                if (duty.contains("项目经理") || duty.contains("成本负责人")) {
                    list.add(new Group("费用类型", SECOND, true, "品牌方", "0", "劳务", "1"));
                }
                break;
            case "材料管控列表":
                list.add(new Group("供应方式", FIRST, true, "品牌方自采", "品牌方自采", "甲供", "甲供", "乙供", "乙供",
                        "甲指乙供", "甲指乙供", "唐吉e购", "唐吉e购"));
                // hasTeam is true only when the team array had at least one entry. In that case
                // the check slot carries 只看分包.
                if (hasTeam) {
                    list.add(new Group("分包", CHECK, true, "只看分包", "1"));
                }
                break;
            case "材料送样":
                list.add(new Group("状态", FIRST, false, "待送样", "待送样", "待认样", "待认样"));
                break;
            case "材料追踪":
                list.add(new Group("状态", FIRST, false, "待核实", "待核实", "待送样", "待送样", "待认样", "待认样",
                        "待确认", "待确认", "待下单", "待下单", "待复尺", "待复尺", "待发货", "待发货",
                        "待到验", "待到验", "已到验", "已到验"));
                break;
            case "完工验收":
                // The codes here are not consecutive: 0, 5, 10 and 20.
                list.add(new Group("状态", FIRST, false, "待验收", "0", "进行中", "5", "待整改", "10", "验收合格", "20"));
                break;
            case "发票管理":
            case "保证金":
            case "收款管理":
            case "扣质保金":
                list.add(new Group("状态", FIRST, true, APPROVAL));
                break;
            // Unknown screen names get no groups.
            default:
                break;
        }
        return list;
    }

    /**
     * One group of tags: options alternate tag name and code.
     */
    private static final class Group {
        final String title;
        final int slot;
        final int labelSlot;
        final boolean single;
        final String[] options;

        /**
         * With labelSlot equal to slot, the label write in confirm is skipped, so only codes are
         * sent.
         */
        Group(String title, int slot, boolean single, String... options) {
            this(title, slot, slot, single, options);
        }

        /**
         * labelSlot also receives the selected tag names (for a screen that shows them).
         */
        Group(String title, int slot, int labelSlot, boolean single, String... options) {
            this.title = title;
            this.slot = slot;
            this.labelSlot = labelSlot;
            this.single = single;
            this.options = options;
        }
    }
}
