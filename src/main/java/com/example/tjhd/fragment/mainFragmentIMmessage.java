/*
 * Reads the recent conversations synchronously from the IM SDK (NIMClient). Each one becomes an
 * IMTeamBean carrying a display name, avatar, chat type, mute flag and unread flag, and both lists
 * go to IMMessageAdapter side by side. loadContacts is the one refresh path: it runs when the view
 * is created, on resume, when the tab is shown again, after a delete, and whenever the
 * incoming-message observer fires. The observer is registered in onViewCreated and removed in
 * onDestroyView, pairing it with the views that loadContacts writes to.
 */
package com.example.tjhd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.base.BaseFragment;
import com.example.base.Util;
import com.example.statistics.StatisticsBase;
import com.example.tjhd.R;
import com.example.tjhd.adapter.IMMessageAdapter;
import com.example.tjhd.fragment.bean.IMTeamBean;
import com.example.tjhd.yunxin.ChatListActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: the recent IM conversations (one-to-one and group), newest first. A tap opens the chat;
 * a long press offers to delete the conversation. The list reloads when a message arrives and when
 * the tab is shown again.
 */
public class mainFragmentIMmessage extends BaseFragment {
    private View v;
    private RecyclerView mRecycler;
    private LinearLayout mNoData;
    private IMMessageAdapter mAdapter;
    /**
     * Kept in step with the adapter's list, so a long-pressed position picks the same
     * conversation. Each reload replaces it rather than changing it.
     */
    private List<RecentContact> mContacts = new ArrayList<>();
    private String current_page = "消息中心";
    /**
     * Any batch of incoming messages rebuilds the whole list rather than patching the rows it
     * affects.
     */
    private final Observer<List<IMMessage>> incomingObserver = messages -> loadContacts();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.main_fragment_immessage, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycler = v.findViewById(R.id.main_fragment_immessage_recycler);
        mNoData = v.findViewById(R.id.main_fragment_immessage_noData);
        TextView textview_hint = v.findViewById(R.id.textview_hint);
        textview_hint.setText("暂无消息");
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new IMMessageAdapter(getActivity());
        // Empty lists are set before the adapter is attached, so the recycler draws nothing until
        // the first load fills it.
        mAdapter.updataList(null, new ArrayList<>());
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((position, recentContact, bean) -> {
            Intent intent = new Intent(getActivity(), ChatListActivity.class);
            intent.putExtra("accId", recentContact.getContactId());
            intent.putExtra("name", bean.getName());
            // "1" or "2" from the bean tells ChatListActivity whether this is a one-to-one or a
            // group conversation.
            intent.putExtra("sessionType", bean.getType());
            startActivity(intent);
        });
        mAdapter.setOnItemLongClickListener(position -> {
            RecentContact contact = mContacts.get(position);
            Util.show_button_Dialog(getActivity(), "删除该聊天？", "删除", "取消", "");
            // The dialog's answer arrives through a listener registered on Util for this press.
            // The contact captured above is the one deleted, and the list is rebuilt so its row
            // disappears.
            Util.setOnButtonClickListener(button -> {
                if (button.equals("删除")) {
                    NIMClient.getService(MsgService.class).deleteRecentContact(contact);
                    loadContacts();
                }
            });
        });
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        loadContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsBase.setCurrent_page(current_page);
        // Reloads on return from a chat so the unread flags and the order are current. The null
        // check skips the reload when the views have not been set up.
        if (mAdapter != null) {
            loadContacts();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is hidden or shown by a transaction gets no onPause or onResume, so
        // analytics paging and the reload are done here instead.
        if (hidden) {
            StatisticsBase.onPause();
        } else {
            StatisticsBase.onResume(getClass().getName());
            StatisticsBase.setCurrent_page(current_page);
            loadContacts();
        }
    }

    /**
     * Pairs each recent conversation with how it is shown: a peer's profile (type "1") or a team's
     * name and icon (type "2"), and whether its notifications are muted.
     */
    private void loadContacts() {
        mContacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        List<IMTeamBean> beans = new ArrayList<>();
        for (RecentContact contact : mContacts) {
            String id = contact.getContactId();
            // Only whether anything is unread is kept, as "1" or "0": both 3 unread messages and 1
            // give "1".
            String unread = contact.getUnreadCount() > 0 ? "1" : "0";
            if (contact.getSessionType() == SessionTypeEnum.Team) {
                Team team = NIMClient.getService(TeamService.class).queryTeamBlock(id);
                // A team the SDK doesn't know locally falls back to its id as the name, no icon,
                // and not muted.
                beans.add(new IMTeamBean(team == null ? id : team.getName(), team == null ? "" : team.getIcon(),
                        "2", team != null && team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute, unread));
            } else {
                NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(id);
                // A peer with no local profile, or with a profile that has no name, is shown by
                // its account id.
                String name = user == null || user.getName() == null ? id : user.getName();
                beans.add(new IMTeamBean(name, user == null ? "" : user.getAvatar(), "1",
                        !NIMClient.getService(FriendService.class).isNeedMessageNotify(id), unread));
            }
        }
        mAdapter.updataList(mContacts, beans);
        // The empty hint and the list are switched opposite to each other, so exactly one of them
        // is visible.
        mNoData.setVisibility(mContacts.isEmpty() ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(mContacts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
    }
}
