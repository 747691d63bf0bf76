/*
 * Lets the user search the project's people and tick them into a selection shared with
 * orders_choose_person_Activity. That selection is the static mDatas_select, which this screen
 * reads and changes directly. onCreate wires the views and calls load. load fetches the project
 * frame, collect flattens it into mPersons, and show filters it into mShown and the list rows.
 * Every edit of the search box calls show again. Each tap calls toggle, which adds or removes the
 * person in the shared list and redraws.
 */
package com.example.tjhd.material_plan.orders_person;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.multiple_projects.project_candidates.project_Select_person;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches the people of the project "mXmid" by name, phone or duty and ticks them in the
 * selection of orders_choose_person_Activity. Result 1 when the selection changed, 2 when the user
 * confirmed here (the picker then returns the selection at once).
 */
public class So_orders_choose_person_Activity extends BaseActivity {

    private String mXmid;
    /** Every person of the project's frame (each its JSON), one entry per uid. */
    private ArrayList<JSONObject> mPersons = new ArrayList<>();
    /**
     * The people currently listed, in row order. show rebuilds it together with the adapter's
     * rows, so a tapped row's position indexes straight into it.
     */
    private ArrayList<JSONObject> mShown = new ArrayList<>();
    private EditText mEdit;
    private ArrayAdapter<String> mAdapter;

    /** True when one of the person's duties contains the search text (an empty text matches none). */
    public static boolean duty_match(JSONArray arr_tag, String s) {
        // Null arrays, null text and empty text all give false. For example, duties ["项目经理"] match
        // the text "经理", but not the text "".
        if (arr_tag == null || s == null || s.equals("")) {
            return false;
        }
        for (int i = 0; i < arr_tag.length(); i++) {
            if (arr_tag.optString(i).contains(s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_so_orders_choose_person);
        mXmid = getIntent().getStringExtra("mXmid");
        mEdit = findViewById(R.id.activity_so_orders_choose_person_edit);
        ListView list = findViewById(R.id.activity_so_orders_choose_person_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        // mShown is rebuilt on every search, so this lookup always uses the list the rows were
        // built from.
        list.setOnItemClickListener((parent, view, position, id) -> toggle(mShown.get(position)));
        findViewById(R.id.activity_so_orders_choose_person_finish).setOnClickListener(v -> finish());
        findViewById(R.id.activity_so_orders_choose_person_button).setOnClickListener(v -> {
            // Confirming here returns 2 even when toggles had already set 1. Leaving through the
            // finish view keeps 1 only if a person was toggled.
            setResult(2);
            finish();
        });
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show();
            }
        });
        load();
    }

    private void load() {
        ApiManager.getInstance().create(ApiService.class)
                .postV3En_UserFrame_GetProjectFrameAndUser("V3En.UserFrame.GetProjectFrameAndUser", mXmid, new HashMap<String, String>())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String json = responseCode.getBodyString(response);
                        String code = Utils_Json.getCode_result(json);
                        // Only code "200" replaces the list. If the JSON fails to parse partway,
                        // show still runs with whatever collect gathered before the error.
                        if (code.equals("200")) {
                            mPersons = new ArrayList<>();
                            try {
                                collect(new JSONObject(json).get("data"), new ArrayList<String>());
                            } catch (JSONException e) {
                            }
                            show();
                        } else if (code.equals("10101")) {
                            // Code "10101" clears stored preferences, closes every open screen and
                            // opens login. Any other code only shows the server's message.
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(json));
                        }
                    }

                    // On a network failure nothing changes, and the list keeps whatever it last
                    // showed.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /** Walks the frame (groups, their children and users) and keeps each object with a uid once. */
    private void collect(Object node, ArrayList<String> uids) throws JSONException {
        if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                collect(array.get(i), uids);
            }
        } else if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            String uid = object.optString("uid");
            // A person is any object with a non-empty uid and a "phone" key. The uids list keeps a
            // person who appears in several groups to a single entry, and the first copy met is
            // kept.
            if (!uid.equals("") && object.has("phone") && !uids.contains(uid)) {
                uids.add(uid);
                mPersons.add(object);
            }
            // Recursion goes into every nested array or object, including those inside objects
            // just kept as persons.
            JSONArray names = object.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                Object child = object.get(names.getString(i));
                if (child instanceof JSONArray || child instanceof JSONObject) {
                    collect(child, uids);
                }
            }
        }
    }

    private void show() {
        String s = mEdit.getText().toString().trim();
        mShown = new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        for (JSONObject person : mPersons) {
            // When "name" is missing, "nickname" is used, and "" when neither is present. This is
            // the same name toggle stores.
            String name = person.optString("name", person.optString("nickname"));
            String phone = person.optString("phone");
            // An empty search shows everyone. Otherwise a person is shown when the text appears in
            // the name, the phone or any duty.
            if (s.equals("") || name.contains(s) || phone.contains(s) || duty_match(person.optJSONArray("duty"), s)) {
                mShown.add(person);
                // "✓ " marks people already in the shared selection, so marks made on the other
                // screen show here too.
                rows.add((selected(person.optString("uid")) >= 0 ? "✓ " : "") + name + "  " + phone);
            }
        }
        mAdapter.clear();
        mAdapter.addAll(rows);
    }

    private int selected(String uid) {
        // Only entries of type "人员" with the same uid count, and the index of the first such entry
        // is returned. Returns -1 when there is none or the list is null.
        ArrayList<project_Select_person> select = orders_choose_person_Activity.mDatas_select;
        for (int i = 0; select != null && i < select.size(); i++) {
            if (select.get(i).getType().equals("人员") && uid.equals(select.get(i).getUid())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(JSONObject person) {
        if (orders_choose_person_Activity.mDatas_select == null) {
            orders_choose_person_Activity.mDatas_select = new ArrayList<>();
        }
        // A second tap on the same person removes the entry the first tap added, so the selection
        // never holds that person twice.
        int index = selected(person.optString("uid"));
        if (index >= 0) {
            orders_choose_person_Activity.mDatas_select.remove(index);
        } else {
            orders_choose_person_Activity.mDatas_select.add(new project_Select_person("人员",
                    person.optString("name", person.optString("nickname")), person.optString("uid"),
                    person.optString("id"), "", person.optString("eid"), ""));
        }
        // The calling screen is told the selection changed, and the rows are redrawn so the "✓ "
        // moves.
        setResult(1);
        show();
    }
}
