/*
 * Presents six document categories for one record, identified by the global_id extra, as swipeable
 * tabs with a keyboard search box. Each tab is a fragment, and the page adapter refreshes the
 * typed fragment fields whenever it instantiates a page, so later calls reach the live instances.
 * Switching page stores the index in typeSelect and reloads that fragment with an empty query. A
 * search action reloads the current fragment with the typed text, and onResume repeats the last
 * search. Selecting a tab also records its title through StatisticsBase.
 */
package com.example.tjhd.yunxin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.base.BaseActivity;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.yunxin.fragment.DocuChangeFragment;
import com.example.tjhd.yunxin.fragment.DocuPunishFragment;
import com.example.tjhd.yunxin.fragment.DocuQuestFragment;
import com.example.tjhd.yunxin.fragment.DocuRectificFragment;
import com.example.tjhd.yunxin.fragment.DocumaterialFragment;
import com.example.tjhd.yunxin.fragment.DocumentBriefFragment;
import com.example.utils.AutoHeightViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class DocumentActivity extends BaseActivity {


    RelativeLayout rela_group_document_back;

    TabLayout mtablayout;// 定义的tablayout
    EditText medittext;
    AutoHeightViewPager vp_group_document;

    /**
     * tablist and fragments are filled in the same order, so index i holds the title and the
     * fragment of tab i; every position check below assumes this order, from 0 to 5.
     */
    private ArrayList<String> tablist = new ArrayList<String>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private DocuChangeFragment docuChangeFragment;
    private DocuQuestFragment docuQuestFragment;
    private DocuRectificFragment docuRectificFragment;
    private DocuPunishFragment docuPunishFragment;
    private DocumaterialFragment documaterialFragment;
    private DocumentBriefFragment documentBriefFragment;
    /**
     * Record id from the intent, passed with every Updata call.
     */
    private String global_id;
    /**
     * Index of the page now shown; seachDocu reads it to choose which fragment receives the query.
     */
    private int typeSelect = 0;
    /**
     * Last submitted search text. It starts empty, so the first onResume loads tab 0 with no
     * filter.
     */
    private String seach = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_document);//填充视图
        initView();//初始化控件
        initData();//初始化数据
        initViewOper();//初始化控件操作
    }

    private void initView() {
        rela_group_document_back = findViewById(R.id.rela_group_document_back);
        mtablayout = findViewById(R.id.activity_group_document_tablayout);
        medittext = findViewById(R.id.activity_group_document_edittext);
        vp_group_document = findViewById(R.id.vp_group_document);

    }

    private void initData() {

        Intent intent = getIntent();
        global_id = intent.getStringExtra("global_id");

        tablist.add("变更洽商");
        docuChangeFragment = new DocuChangeFragment();
        fragments.add(docuChangeFragment);

        tablist.add("问题提报");
        docuQuestFragment = new DocuQuestFragment();
        fragments.add(docuQuestFragment);

        tablist.add("销项整改");
        docuRectificFragment = new DocuRectificFragment();
        fragments.add(docuRectificFragment);

        tablist.add("处罚单据");
        docuPunishFragment = new DocuPunishFragment();
        fragments.add(docuPunishFragment);

        tablist.add("材料单据");
        documaterialFragment = new DocumaterialFragment();
        fragments.add(documaterialFragment);

        tablist.add("交底记录");
        documentBriefFragment = new DocumentBriefFragment();
        fragments.add(documentBriefFragment);

        // 新建一个Fragment适配器
        vp_group_document.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int arg0) {
                return fragments.get(arg0);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The super call can return a fragment that the FragmentManager restored instead
                // of the one created in initData, for example after recreation. Storing it back
                // keeps the list and the typed fields pointing at the instance actually shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                // The casts rely on the fixed tab order set in initData.
                if (position == 0) {
                    docuChangeFragment = (DocuChangeFragment) fragment;
                } else if (position == 1) {
                    docuQuestFragment = (DocuQuestFragment) fragment;
                } else if (position == 2) {
                    docuRectificFragment = (DocuRectificFragment) fragment;
                } else if (position == 3) {
                    docuPunishFragment = (DocuPunishFragment) fragment;
                } else if (position == 4) {
                    documaterialFragment = (DocumaterialFragment) fragment;
                } else if (position == 5) {
                    documentBriefFragment = (DocumentBriefFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        });

        mtablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs built by setupWithViewPager start without a custom view, so one is inflated
                // from tab_text_layout before its text1 view is styled.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView customView = tab.getCustomView().findViewById(android.R.id.text1);
                customView.setTextAppearance(act, R.style.TabLayoutDocuTextSelected);
                // Records the text that getTvText reads from the selected tab as a statistics
                // event with no duration.
                StatisticsBase.insertDataNoDuration(getTvText(customView));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView customView = tab.getCustomView().findViewById(android.R.id.text1);
                customView.setTextAppearance(act, R.style.TabLayoutDocuTextUnSelected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // 将TabLayout和ViewPager进行关联，让两者联动起来
        mtablayout.setupWithViewPager(vp_group_document);

        // With a limit of 6, all pages stay alive off screen, so the fragments are not destroyed
        // when the user switches tabs.
        vp_group_document.setOffscreenPageLimit(tablist.size());
        // 设置各Tab的标题
        for (int i = 0; i < tablist.size(); i++) {
            mtablayout.getTabAt(i).setText(tablist.get(i));
        }

        // typeSelect is still 0 here, so this selects the first tab.
        mtablayout.getTabAt(typeSelect).select();   //默认选中的Tab
        mtablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        vp_group_document.setCanSwipe(true);//允许左右滑动
    }


    private void initViewOper() {
        rela_group_document_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard so it does not stay open after the screen closes.
                hideInput();
                finish();
            }
        });

        vp_group_document.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so that a later search goes to the page now showing.
                typeSelect = position;
                // Asks the pager to lay out again for the newly selected page.
                vp_group_document.requestLayout();
                // A page change always reloads with an empty query, even though seach keeps the
                // last text. For example, after searching abc on tab 0 and swiping to tab 1, tab 1
                // loads unfiltered, and the next onResume reloads it with abc.
                if (position == 0) {
                    docuChangeFragment.Updata(global_id, "");
                } else if (position == 1) {
                    docuQuestFragment.Updata(global_id, "");
                } else if (position == 2) {
                    docuRectificFragment.Updata(global_id, "");
                } else if (position == 3) {
                    docuPunishFragment.Updata(global_id, "");
                } else if (position == 4) {
                    documaterialFragment.Updata(global_id, "");
                } else if (position == 5) {
                    documentBriefFragment.Updata(global_id, "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //处理软键盘的搜索
        medittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action runs a search; any other action returns false, so the
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    StatisticsBase.insertDataNoDuration("搜索");
                    seach = medittext.getText().toString();
                    seachDocu(seach);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Reloads only the fragment at typeSelect with the query; an index outside 0 to 5 does
     * nothing.
     */
    private void seachDocu(String text) {
        if (typeSelect == 0) {
            docuChangeFragment.Updata(global_id, text);
        } else if (typeSelect == 1) {
            docuQuestFragment.Updata(global_id, text);
        } else if (typeSelect == 2) {
            docuRectificFragment.Updata(global_id, text);
        } else if (typeSelect == 3) {
            docuPunishFragment.Updata(global_id, text);
        } else if (typeSelect == 4) {
            documaterialFragment.Updata(global_id, text);
        } else if (typeSelect == 5) {
            documentBriefFragment.Updata(global_id, text);
        }
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and in that case
        // nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the last search each time the screen comes to the foreground, including right
        // after onCreate, so the current tab refreshes.
        seachDocu(seach);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back press the keyboard is hidden and the activity finished, and the event is still
        // passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            hideInput();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
