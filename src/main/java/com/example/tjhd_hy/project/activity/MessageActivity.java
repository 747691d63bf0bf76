package com.example.tjhd_hy.project.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.base.BaseActivity;
import com.example.tjhd.R;
import com.example.tjhd_hy.project.fragment.MessageActivity_one;
import com.example.tjhd_hy.project.fragment.MessageActivity_two;

/**
 * Project messages: two pages, the recent projects with their unread counts
 * (fragment.MessageActivity_one) and the message list (fragment.MessageActivity_two), switched by
 * the two tabs. Opened with "xmid", "xmname" and "mType"; the title shows the project's name.
 * Each page is made when first shown and kept under its class's name.
 */
public class MessageActivity extends BaseActivity {

    /**
     * Each page's key is its fragment class name. show() uses the key both as the fragment tag and
     * as the class it builds.
     */
    static final String PAGE_PROJECTS = MessageActivity_one.class.getName();
    static final String PAGE_MESSAGES = MessageActivity_two.class.getName();

    private TextView mTab_one, mTab_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        String xmname = getIntent().getStringExtra("xmname");
        ((TextView) findViewById(R.id.activity_message_title)).setText(xmname == null || xmname.equals("") ? "消息" : xmname);
        findViewById(R.id.activity_message_finish).setOnClickListener(v -> finish());
        mTab_one = findViewById(R.id.activity_message_tab_one);
        mTab_two = findViewById(R.id.activity_message_tab_two);
        mTab_one.setOnClickListener(v -> show(PAGE_PROJECTS));
        mTab_two.setOnClickListener(v -> show(PAGE_MESSAGES));
        // Only on a fresh start. After a restore, the manager has already re-added the pages under
        // their tags.
        if (savedInstanceState == null) {
            show(PAGE_PROJECTS);
        }
    }

    /** Shows the page of the given class, made once and kept while the screen lives. */
    private void show(String page) {
        boolean projects = page.equals(PAGE_PROJECTS);
        mTab_one.setTextColor(Color.parseColor(projects ? "#409DFE" : "#333333"));
        mTab_two.setTextColor(Color.parseColor(projects ? "#333333" : "#409DFE"));
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // Every page the manager holds is hidden first, so only the chosen page ends up visible.
        for (Fragment f : fm.getFragments()) {
            transaction.hide(f);
        }
        Fragment fragment = fm.findFragmentByTag(page);
        if (fragment == null) {
            // The page is built by class name through the factory, so each page class needs a
            // public no-argument constructor.
            fragment = fm.getFragmentFactory().instantiate(getClassLoader(), page);
            transaction.add(R.id.activity_message_frame, fragment, page);
        } else {
            transaction.show(fragment);
        }
        // commit() runs the transaction later on the main thread, not at once.
        transaction.commit();
    }
}
