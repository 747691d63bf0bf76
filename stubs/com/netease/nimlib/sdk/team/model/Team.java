// Stand-in for NetEase IM (nimlib): a team. Member list and the logged-in account's notify type
// are read from NimStore, so they follow changes made after the Team was handed out.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

public class Team {
    private final String id;
    private final String name;
    private final String icon;
    private final String extServer;

    public Team(String id, String name, String icon, String extServer) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.extServer = extServer;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getExtServer() {
        return extServer;
    }

    public int getMemberCount() {
        return NimStore.teamMembers(id).size();
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return NimStore.teamNotify(id);
    }
}
