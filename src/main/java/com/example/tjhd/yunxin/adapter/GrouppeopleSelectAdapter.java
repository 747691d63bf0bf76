package com.example.tjhd.yunxin.adapter;

import android.content.Context;

/** The member list of the chat's @ picker: the same rows, a tap picks the member to mention. */
public class GrouppeopleSelectAdapter extends GrouppeopleListAdapter {

    /**
     * Adds no behaviour: rows, binding and taps all come from GrouppeopleListAdapter.
     */
    public GrouppeopleSelectAdapter(Context context) {
        super(context);
    }
}
