/*
 * Lets the user pick one contract from a list that arrives as JSON in the intent, with a text box
 * that filters the list as the user types. The adapter gets the list together with the currently
 * chosen id. Tapping a row returns RESULT_OK with "position", always an index into the full list,
 * even when a filtered list is on screen.
 */
package com.example.tjhd.project_details.project_fund_management.collect_money;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.tjhd.R;
import com.example.tjhd.project_details.change_negotiation.dialog.SingleChoiceDialog;
import com.example.tjhd.project_details.project_fund_management.collect_money.adapter.ChangeContractAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ChangeContractActivity extends BaseActivity implements BaseInterface {

    ImageView mIma_contract;
    RecyclerView mRecy_contract;
    /**
     * JSON text of the full contract list, read from the "contractSingleChoice" extra.
     */
    private String contractSingleChoice;
    private String contractSingleChoiceId;
    /**
     * Full list decoded from that JSON; it is never modified, so returned positions index into it.
     */
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> contractSingleList;
    private ChangeContractAdapter mAdapter;
    EditText edi_change_contract_search;
    /**
     * Current search matches; empty means the adapter is showing the full list.
     */
    private ArrayList<SingleChoiceDialog.SingleChoiceBean> searchlist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_contract);
        initView();
        initData();
        initViewOper();

    }

    @Override
    public void initView() {
        mIma_contract=findViewById(R.id.activity_change_contract_finish);
        edi_change_contract_search=findViewById(R.id.edi_change_contract_search);
        mRecy_contract=findViewById(R.id.recy_change_contract);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        contractSingleChoiceId = intent.getStringExtra("contractSingleChoiceId");
        contractSingleChoice = intent.getStringExtra("contractSingleChoice");
        Gson gson = new Gson();
        // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SingleChoiceBean objects rather than maps.
        Type type = new TypeToken<ArrayList<SingleChoiceDialog.SingleChoiceBean>>() {
        }.getType();
        contractSingleList = gson.fromJson(contractSingleChoice, type);

        mRecy_contract.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new ChangeContractAdapter(act);
        mAdapter.upDataList(contractSingleList, contractSingleChoiceId);
        mRecy_contract.setAdapter(mAdapter);

    }

    @Override
    public void initViewOper() {
        mIma_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new ChangeContractAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes whatever list the adapter currently shows. When search results are
                // shown, it is mapped back to the full list by matching code. For example, if the
                // matches are full-list items 3 and 7, tapping pos 1 compares item 7's code and
                // yields 7. The loop does not stop early, so if codes repeat, the last match wins.
                int position = pos;
                if (!searchlist.isEmpty()) {
                    for (int i = 0; i < contractSingleList.size(); i++) {
                        if (searchlist.get(pos).getCode().equals(contractSingleList.get(i).getCode())){
                            position=i;
                        }
                    }
                }
                Intent intent1 = new Intent();
                intent1.putExtra("position",position);
                setResult(RESULT_OK,intent1);
                finish();
            }
        });

        //搜索
        edi_change_contract_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty()){
                    // the full list is shown again, so positions no longer refer to search results
                    searchlist = new ArrayList<>();
                    mAdapter.upDataList(contractSingleList, contractSingleChoiceId);
                } else {
                    String filter = editable.toString();
                    // A new list is built on every edit, so results always come from the full list
                    // and never narrow earlier results.
                    searchlist = new ArrayList<>();
                    for (int i = 0; i < contractSingleList.size(); i++) {
                        // Case-sensitive substring match; an item is kept if its content, code or
                        // type name contains the typed text.
                        if (contractSingleList.get(i).getContent().contains(filter)
                                ||contractSingleList.get(i).getCode().contains(filter)
                                ||contractSingleList.get(i).getType_name().contains(filter)){
                            searchlist.add(contractSingleList.get(i));
                        }
                    }
                    // When nothing matches, the adapter shows an empty list, so no click can reach
                    // the mapping with an empty searchlist.
                    mAdapter.upDataList(searchlist, contractSingleChoiceId);
                }

            }
        });
    }
}
